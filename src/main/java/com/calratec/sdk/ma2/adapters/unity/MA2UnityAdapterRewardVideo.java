/*
 * Wraps a Unity Ads rewarded-video placement as an MA2BaseAdapter. init starts the Unity Ads SDK
 * with a game ID from the adapter's info map; load requests the configured placement id and stores
 * the id the SDK reports in loadedAdId. isReady and show depend on that field, and show forwards
 * playback events to the shared AdListener, adding onRewarded before onClosed when the video
 * completes. loadedAdId is cleared at each new load, on load or show failure and on completion, so
 * each load grants at most one show and one reward.
 */
package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

import initlisteners.BannerInitListener;

public final class MA2UnityAdapterRewardVideo extends MA2BaseAdapter {
    public static final int DEFAULT_INDEX = 0;
    @Nullable
    public String loadedAdId = null;

    public MA2UnityAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo,
                                       @NonNull AdListener adListener) {
        super(activity, adapterInfo, adListener);
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // This adapter reports no creative id.
        return null;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public void init(@NonNull InitCallback initCallback) {
        // Every early exit (no info map, missing or empty game ID, exception) reports false; only
        // the initialize call defers the result to BannerInitListener.
        if(info.info != null) {
            try {
                // The value must be a String; anything else throws ClassCastException and ends in
                // the catch below.
                String gameID = (String) info.info.get(StringLookup.lookup(""));
                if(gameID == null || gameID.isEmpty()) {
                    initCallback.onResult(false);
                }else {
                    // Unity Ads服务初始化
                    UnityAds.initialize(activityRef.get(), gameID, new BannerInitListener(this, initCallback));
                }
            } catch (Exception exception) {
                // The exception message is logged before the callback gets false.
                LogUtil.logErrorFormat(StringLookup.lookup(""), exception.getMessage());
                initCallback.onResult(false);
            }
        } else {
            initCallback.onResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public void load() {
        // With no placement id the SDK is never called and -9999 is reported.
        if (info.id != null && !info.id.isEmpty()) {
            // Reset first so a previous ad does not make isReady true during the new request.
            loadedAdId = null;
            UnityAds.load(info.id, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    // Stored so show uses the placement id the SDK confirmed.
                    loadedAdId = placementId;
                    listener.onLoaded(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    loadedAdId = null;
                    JSONObject param = new JSONObject();
                    try {
                        // Error codes travel as enum ordinals; the message is included only when
                        // the SDK supplied one.
                        param.put(StringLookup.lookup(""), error.ordinal());
                        if(message != null) {
                            param.put(StringLookup.lookup(""), message);
                        }
                    } catch (Exception ignored) { }
                    // Reported even if building the JSON failed part way.
                    listener.onLoadFailed(MA2UnityAdapterRewardVideo.this, param.toString());
                }
            });
        } else {
            // no placement id configured
            JSONObject param = new JSONObject();
            try {
                // -9999 is a local code, below every SDK ordinal, meaning no placement id was
                // configured.
                param.put(StringLookup.lookup(""), -9999);
                param.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (Exception ignored) { }
            listener.onLoadFailed(this, param.toString());
        }
    }

    @Override
    public boolean isReady() {
        // True exactly while a loaded ad has not yet been shown or failed.
        return loadedAdId != null;
    }

    @Override
    public void show() {
        // Calling show without a loaded ad fails at once with a StringLookup message.
        if (loadedAdId != null) {
            UnityAds.show(activityRef.get(), loadedAdId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    // A failed show uses up the ad, so a reload is required before showing again.
                    loadedAdId = null;
                    JSONObject param = new JSONObject();
                    try {
                        param.put(StringLookup.lookup(""), error.ordinal());
                        if(message != null) {
                            param.put(StringLookup.lookup(""), message);
                        }
                    } catch (Exception ignored) { }
                    listener.onShowFailed(MA2UnityAdapterRewardVideo.this, param.toString());
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    // Sent at playback start; reward and close come later from completion.
                    listener.onShown(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    listener.onClicked(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // Cleared before the listener calls so the ad cannot be shown again from them.
                    loadedAdId = null;
                    // reward only when the video was watched to the end
                    if(state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        listener.onRewarded();
                    }
                    // onClosed follows onRewarded, so listeners see the reward first; a skipped
                    // video produces only onClosed.
                    listener.onClosed(MA2UnityAdapterRewardVideo.this);
                }
            });
        } else {
            // This message is the only failure detail sent when nothing was loaded.
            listener.onShowFailed(this, StringLookup.lookup(""));
        }
    }
}
