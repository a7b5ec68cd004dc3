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

import listeners.AdListener;

import org.json.JSONObject;

import initlisteners.RewardInitListener;

public final class MA2UnityAdapterRewardVideo extends MA2BaseAdapter {
    public static final int DEFAULT_INDEX = 0;
    @Nullable
    public String loadedAdId = null;

    public MA2UnityAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adContext,
                                       @NonNull AdListener adListener) {
        super(activity, adContext, adListener);
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return null;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public void onInitialize(@NonNull InitCallback initCallback) {
        if(adapterInfo.info != null) {
            try {
                String gameID = (String) adapterInfo.info.get(StringLookup.lookup(""));
                if(gameID == null || gameID.isEmpty()) {
                    initCallback.onInitResult(false);
                }else {
                    // Unity Ads服务初始化
                    UnityAds.initialize(activityRef.get(), gameID, new RewardInitListener(this, initCallback));
                }
            } catch (Exception exception) {
                LogUtil.logErrorFormat(StringLookup.lookup(""), exception.getMessage());
                initCallback.onInitResult(false);
            }
        } else {
            initCallback.onInitResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public void onLoad() {
        if (adapterInfo.id != null && !adapterInfo.id.isEmpty()) {
            loadedAdId = null;
            UnityAds.load(adapterInfo.id, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    loadedAdId = placementId;
                    adListener.onAdLoaded(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    loadedAdId = null;
                    JSONObject param = new JSONObject();
                    try {
                        param.put(StringLookup.lookup(""), error.ordinal());
                        if(message != null) {
                            param.put(StringLookup.lookup(""), message);
                        }
                    } catch (Exception ignored) { }
                    adListener.onAdLoadFailed(MA2UnityAdapterRewardVideo.this, param.toString());
                }
            });
        } else {
            // no placement id configured
            JSONObject param = new JSONObject();
            try {
                param.put(StringLookup.lookup(""), -9999);
                param.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (Exception ignored) { }
            adListener.onAdLoadFailed(this, param.toString());
        }
    }

    @Override
    public boolean isReady() {
        return loadedAdId != null;
    }

    @Override
    public void show() {
        if (loadedAdId != null) {
            UnityAds.show(activityRef.get(), loadedAdId, new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    loadedAdId = null;
                    JSONObject param = new JSONObject();
                    try {
                        param.put(StringLookup.lookup(""), error.ordinal());
                        if(message != null) {
                            param.put(StringLookup.lookup(""), message);
                        }
                    } catch (Exception ignored) { }
                    adListener.onAdShowFailed(MA2UnityAdapterRewardVideo.this, param.toString());
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {
                    adListener.onAdShow(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowClick(String placementId) {
                    adListener.onAdClick(MA2UnityAdapterRewardVideo.this);
                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    loadedAdId = null;
                    // reward only when the video was watched to the end
                    if(state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        adListener.onReward();
                    }
                    adListener.onAdClose(MA2UnityAdapterRewardVideo.this);
                }
            });
        } else {
            adListener.onAdShowFailed(this, StringLookup.lookup(""));
        }
    }
}
