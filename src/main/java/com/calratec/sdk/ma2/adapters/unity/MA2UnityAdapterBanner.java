/*
 * Wraps a Unity Ads banner as an MA2BaseAdapter. init reads a game ID from the adapter's info map
 * and starts the Unity Ads SDK, or reports failure through the callback. load builds a BannerView
 * for the configured placement id and forwards its load, failure and click events to the shared
 * AdListener. getBannerView returns that view, so it is null before the first load and after
 * onDestroy, which detaches and destroys it.
 */
package com.calratec.sdk.ma2.adapters.unity;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

import initlisteners.BannerInitListener;

public final class MA2UnityAdapterBanner extends MA2BaseAdapter {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Replaced by every load call and set back to null by onDestroy.
     */
    @Nullable
    public BannerView bannerView;

    public MA2UnityAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo,
                                 @NonNull AdListener adListener) {
        super(activity, adapterInfo, adListener);
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // Unity banners expose no creative id here, so callers get null.
        return null;
    }

    @Nullable
    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public void init(@NonNull MA2BaseAdapter.InitCallback initCallback) {
        // Each path reports false straight away except the initialize call, which hands
        // initCallback to BannerInitListener: a missing info map, a missing or empty game ID, or
        // any exception all end in onResult(false).
        if(info.info != null) {
            try {
                // A non-String value under this key throws ClassCastException, which the catch
                // below turns into a logged failure.
                String gameID = (String) info.info.get(StringLookup.lookup(""));
                if(gameID == null || gameID.isEmpty()) {
                    initCallback.onResult(false);
                }else {
                    // Unity Ads服务初始化
                    UnityAds.initialize(activityRef.get(), gameID, new BannerInitListener(this, initCallback));
                }
            } catch (Exception exception) {
                // The exception message is logged before reporting failure, so the cause is not
                // lost.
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
        // Without a placement id no view is built and the failure branch reports code -9999
        // instead.
        if (info.id != null && !info.id.isEmpty()) {
            UnityBannerSize bannerSize;
            // Dynamic sizing needs a Context; if the activity reference has been cleared, the
            // fixed 320x50 size is used.
            if (activityRef.get() != null) {
                bannerSize = UnityBannerSize.getDynamicSize(activityRef.get().getApplicationContext());
            } else {
                bannerSize = new UnityBannerSize(320, 50);
            }
            bannerView = new BannerView(activityRef.get(), info.id, bannerSize);
            bannerView.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) {
                    listener.onLoaded(MA2UnityAdapterBanner.this);
                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                    JSONObject param = new JSONObject();
                    try {
                        // When errorInfo is null, -1 stands in for the error-code ordinal, so the
                        // listener still gets a code and a message.
                        if (errorInfo != null) {
                            param.put(StringLookup.lookup(""), errorInfo.errorCode.ordinal());
                            param.put(StringLookup.lookup(""), errorInfo.errorMessage);
                        } else {
                            param.put(StringLookup.lookup(""), -1);
                            param.put(StringLookup.lookup(""), StringLookup.lookup(""));
                        }
                    } catch (Exception ignored) { }

                    // JSON errors are swallowed above so onLoadFailed is still called, at worst
                    // with a partly filled object.
                    listener.onLoadFailed(MA2UnityAdapterBanner.this, param.toString());
                }

                @Override
                public void onBannerClick(BannerView bannerAdView) {
                    listener.onClicked(MA2UnityAdapterBanner.this);
                }

                // Leaving the application is not forwarded to the AdListener.
                @Override
                public void onBannerLeftApplication(BannerView bannerAdView) {

                }
            });

            // The listener is attached before loading starts, so the load result reaches it.
            bannerView.load();
        } else {
            // no placement id configured
            JSONObject param = new JSONObject();
            try {
                // -9999 marks the local no-placement-id case, apart from SDK ordinals (0 and up)
                // and the -1 used for a null errorInfo.
                param.put(StringLookup.lookup(""), -9999);
                param.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (Exception ignored) { }
            listener.onLoadFailed(this, param.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bannerView != null) {
            // Detaching the listener before destroy keeps late banner callbacks from reaching the
            // AdListener.
            bannerView.setListener(null);
            bannerView.destroy();
        }
        // Cleared even when already null, so getBannerView returns null after destruction.
        bannerView = null;
    }
}
