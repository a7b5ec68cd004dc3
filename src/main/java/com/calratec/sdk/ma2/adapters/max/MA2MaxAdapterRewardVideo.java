/*
 * Loads and shows AppLovin MAX rewarded ads, forwarding load, start, click, close and reward
 * events to the SDK's AdListener. The MaxRewardedAd is kept in a static field shared by all
 * adapter instances and is fetched again only when the requested unit id differs from the current
 * one. Shown is reported when the video starts, not on display, and onRewarded carries no reward
 * details. load must come before show, and init reports success at once.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import text.Concat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

public final class MA2MaxAdapterRewardVideo extends MA2MaxAdapter {
    /**
     * Unit id of the ad fetched when a_2.getManT() returns 6; it starts empty so the first valid
     * id triggers a fetch, while the other mode checks the ad's own unit id.
     */
    public static String cachedAdUnitId = "";
    /**
     * Shared by every rewarded adapter, so a load by one adapter replaces the listener another
     * attached.
     */
    public static MaxRewardedAd rewardedAd = null;

    public MA2MaxAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        super(activity, info, listener);
    }

    @Override
    public final void load() {
        // rewarded ad
        if (6 == a_2.getManT()) {
            // A null or empty id fails with code -9999 and leaves rewardedAd untouched.
            if (null == info.id || info.id.isEmpty()) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), -9999);
                    json.put(StringLookup.decode(""), StringLookup.decode(""));
                } catch (Exception e) {}
                listener.onLoadFailed(this, json.toString());
                return;
            }
            LogUtil.logDebug(new StringBuilder(StringLookup.decode("")).append(info.id).toString());
            // fetch the ad again only when the unit id changes
            if (cachedAdUnitId == null || !info.id.contentEquals(cachedAdUnitId)) {
                rewardedAd = MaxRewardedAd.getInstance(info.id, activityRef.get());
                cachedAdUnitId = info.id;
            }
        } else {
            // The id is only checked when a different ad is needed; a null id never matches an
            // existing unit id, so it ends in the failure branch.
            if (null == rewardedAd || !rewardedAd.getAdUnitId().equals(info.id)) {
                if (null == info.id || info.id.isEmpty()) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringLookup.decode(""), -9999);
                        json.put(StringLookup.decode(""), StringLookup.decode(""));
                    } catch (Exception e) {}
                    listener.onLoadFailed(this, json.toString());
                    return;
                }
                rewardedAd = MaxRewardedAd.getInstance(info.id, activityRef.get());
            }
        }
        // Attached on every load, so callbacks reach the adapter that loaded most recently.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                loadError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), maxError.getCode());
                    json.put(StringLookup.decode(""), maxError.getMessage());
                } catch (Exception e) {}
                listener.onShowFailed(MA2MaxAdapterRewardVideo.this, json.toString());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                listener.onClosed(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loadedAd = null;
                loadError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), maxError.getCode());
                    json.put(StringLookup.decode(""), maxError.getMessage());
                } catch (Exception e) {}
                listener.onLoadFailed(MA2MaxAdapterRewardVideo.this, json.toString());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                listener.onClicked(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Fires on the MAX reward callback; the reward amount and label are not passed on.
                listener.onRewarded();
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loadedAd = maxAd;
                listener.onLoaded(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                // Shown is tied to the video start because onAdDisplayed reports nothing here.
                listener.onShown(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }
        });

        // Cleared before loadAd so isReady callers and show never see a previous load's ad or
        // error; the callbacks set them again.
        loadedAd = null;
        loadError = null;
        if (null != keyWord) {
            // The keyword is handed over as a local extra parameter and cleared after, so it
            // reaches only this request.
            rewardedAd.setLocalExtraParameter(StringLookup.decode(""), keyWord);
        }

        keyWord = null;
        rewardedAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // False until a load has created the ad object; afterwards MAX decides.
        if (null != rewardedAd) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void show() {
        if (null != rewardedAd) {
            String newCustomData = customData;
            // With a creative id on the loaded ad, the custom data is extended with a looked-up
            // string and that id, then passed through a_2.gMxCsDai to showAd.
            if (null != loadedAd && null != loadedAd.getCreativeId()) {
                newCustomData = new StringBuilder(Concat.of(customData, StringLookup.decode("")))
                        .append(loadedAd.getCreativeId())
                        .toString();
            }
            rewardedAd.showAd("", a_2.gMxCsDai(newCustomData));
        } else {
            // No ad object yet, so the failure is reported without touching MAX.
            listener.onShowFailed(this, StringLookup.decode(""));
        }
    }

    @Override
    public final void init(@NonNull InitCallback initCallback) {
        initCallback.onResult(true);
    }
}
