/*
 * Wraps one rewarded video ad from the Google Mobile Ads SDK, with the same lifecycle as the
 * interstitial adapter in this package. load() fetches the ad asynchronously and keeps it in
 * rewardedAd. It binds the full-screen and paid-event listener classes to this adapter before
 * signalling onLoaded. Load errors reach the listener as a JSON string. show() plays the held ad
 * and forwards each earned reward as onRewarded(). isReady(), getCreativeID() and onDestroy() all
 * read or clear that one field.
 */
package com.calratec.sdk.ma2.adapters.admob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

public final class MA2AdmobAdapterRewardVideo extends MA2BaseAdapter {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set only in the success callback. It is cleared at the start of load, on load failure and on
     * destroy.
     */
    @Nullable
    public RewardedAd rewardedAd = null;

    public MA2AdmobAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener adapterListener) {
        super(activity, adapterInfo, adapterListener);
    }

    /**
     * Returning true tells the base class that init runs on the main thread, and the load query
     * below answers the same.
     */
    @Override
    public boolean isNeedMainThreadInit() {
        return true;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // Returns null until an ad is held.
        if (null != this.rewardedAd) {
            return this.rewardedAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return this.rewardedAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching callbacks first stops the released ad from reporting events to this adapter
        // after destroy.
        if (this.rewardedAd != null) {
            this.rewardedAd.setFullScreenContentCallback(null);
            this.rewardedAd.setOnPaidEventListener(null);
            this.rewardedAd = null;
        }
    }

    @Override
    public void show() {
        // If the ad is missing or the activity reference yields null, the failure goes to
        // onShowFailed instead of throwing.
        if (this.rewardedAd != null && this.activityRef.get() != null) {
            this.rewardedAd.show(this.activityRef.get(), new OnUserEarnedRewardListener() {
                @Override
                public final void onUserEarnedReward(@NonNull RewardItem item) {
                    // The RewardItem's type and amount are not passed on. The listener only learns
                    // that a reward was earned.
                    listener.onRewarded();
                }
            });
        } else {
            this.listener.onShowFailed(this, StringLookup.lookup(""));
        }
    }

    @Override
    public final void load() {
        // Null or empty ids fall to the else branch, which reports -9999 without contacting the
        // SDK.
        if (this.info.id != null && !this.info.id.isEmpty()) {
            try {
                // isOpenTestMode swaps in a fixed lookup string for the configured unit id.
                String adUnitId = this.isOpenTestMode ? StringLookup.lookup("") : this.info.id;
                AdRequest request = (new AdRequest.Builder()).build();
                // Dropped before the request so that isReady() stays false until the new ad
                // arrives.
                this.rewardedAd = null;
                RewardedAd.load(this.activityRef.get(), adUnitId, request, new RewardedAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(@NonNull RewardedAd ad) {
                        super.onAdLoaded(ad);
                        // state becomes -1 before the ad is stored and onLoaded fires.
                        state = -1;
                        rewardedAd = ad;
                        // Reuses the interstitial listener classes, each given this adapter as its
                        // owner.
                        rewardedAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(MA2AdmobAdapterRewardVideo.this));

                        rewardedAd.setOnPaidEventListener(new InterstitialPaidListener(MA2AdmobAdapterRewardVideo.this));
                        listener.onLoaded(MA2AdmobAdapterRewardVideo.this);
                    }

                    @Override
                    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
                        super.onAdFailedToLoad(error);

                        rewardedAd = null;
                        JSONObject result = new JSONObject();

                        try {
                            // Carries the SDK's error code and message. put's checked
                            // JSONException is swallowed, and whatever was added is still sent.
                            result.put(StringLookup.lookup(""), error.getCode());
                            result.put(StringLookup.lookup(""), error.getMessage());
                        } catch (Exception ignored) {
                        }
                        listener.onLoadFailed(MA2AdmobAdapterRewardVideo.this, result.toString());
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown synchronously by RewardedAd.load land here. Asynchronous
                // load errors arrive through onAdFailedToLoad instead.
                LogUtil.logErrorFormat(StringLookup.lookup(""), e.getMessage());
                e.printStackTrace();
                JSONObject result = new JSONObject();

                try {
                    result.put(StringLookup.lookup(""), -9999);
                    result.put(StringLookup.lookup(""), StringLookup.lookup("") + e.getMessage());
                } catch (Exception ignored) {
                }

                this.listener.onLoadFailed(this, result.toString());
            }
        } else {
            JSONObject result = new JSONObject();

            try {
                result.put(StringLookup.lookup(""), -9999);
                result.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (Exception ignored) {
            }

            this.listener.onLoadFailed(this, result.toString());
        }
    }

    @Override
    public final void init(@NonNull InitCallback callback) {
        // Succeeds at once, and this adapter does no separate SDK initialization.
        callback.onResult(true);
    }
}
