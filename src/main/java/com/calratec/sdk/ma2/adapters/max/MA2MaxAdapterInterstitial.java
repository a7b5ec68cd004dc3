/*
 * Loads and shows AppLovin MAX interstitials and turns MAX callbacks into AdListener events. The
 * MaxInterstitialAd sits in a static field, so all adapter instances share one ad object, which is
 * rebuilt only when the requested unit id differs from the current one. load must run before show,
 * and show reports onShowFailed when no ad object exists yet. init reports success at once.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import text.Concat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

public final class MA2MaxAdapterInterstitial extends MA2MaxAdapter {
    /**
     * Unit id of the ad built when a_2.getManT() returns 6; it starts empty so the first load with
     * a real id creates the ad, while the other mode compares against the ad's own unit id.
     */
    public static String cachedAdUnitId = "";
    /**
     * Shared by every interstitial adapter; whichever adapter called load last owns its listener.
     */
    public static MaxInterstitialAd interstitialAd = null;

    public MA2MaxAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        super(activity, info, listener);
    }

    @Override
    public final void load() {
        // interstitial ad
        if (6 == a_2.getManT()) {
            if (null == info.id || info.id.isEmpty()) {
                // A null or empty id fails with code -9999 before any ad object is built.
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), -9999);
                    json.put(StringLookup.decode(""), StringLookup.decode(""));
                } catch (Exception e) {}
                listener.onLoadFailed(this, json.toString());
                return;
            }
            LogUtil.logDebug(new StringBuilder(StringLookup.decode("")).append(info.id).toString());
            // recreate the ad only when the unit id changes
            if (cachedAdUnitId == null || !info.id.contentEquals(cachedAdUnitId)) {
                interstitialAd = new MaxInterstitialAd(info.id, activityRef.get());
                cachedAdUnitId = info.id;
            }
        } else {
            // Reuse is decided by the current ad's own unit id, and the id is only validated when
            // a new ad must be built; a null id never equals a unit id, so it still reaches the
            // check.
            if (null == interstitialAd || !interstitialAd.getAdUnitId().equals(info.id)) {
                if (null == info.id || info.id.isEmpty()) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringLookup.decode(""), -9999);
                        json.put(StringLookup.decode(""), StringLookup.decode(""));
                    } catch (Exception e) {}
                    listener.onLoadFailed(this, json.toString());
                    return;
                }
                interstitialAd = new MaxInterstitialAd(info.id, activityRef.get());
            }
        }

        // Set on every load, replacing the previous adapter's listener, so events go to this
        // adapter.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loadedAd = maxAd;
                listener.onLoaded(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                listener.onShown(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                loadError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), maxError.getCode());
                    json.put(StringLookup.decode(""), maxError.getMessage());
                } catch (Exception e) {}
                listener.onShowFailed(MA2MaxAdapterInterstitial.this, json.toString());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                listener.onClosed(MA2MaxAdapterInterstitial.this);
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
                listener.onLoadFailed(MA2MaxAdapterInterstitial.this, json.toString());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                listener.onClicked(MA2MaxAdapterInterstitial.this);
            }
        });

        // Reset before loadAd so a result from the previous load cannot pass for this one;
        // onAdLoaded or onAdLoadFailed fills them in.
        loadedAd = null;
        loadError = null;
        if (null != keyWord) {
            // A pending keyword goes to MAX as a local extra parameter and is then cleared, so it
            // only affects this load.
            interstitialAd.setLocalExtraParameter(StringLookup.decode(""), keyWord);
        }

        keyWord = null;
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // With no ad object nothing can be ready; otherwise readiness is whatever MAX reports.
        if (null != interstitialAd) {
            return interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public void show() {
        if (null != interstitialAd) {
            String newCustomData = customData;
            // When the loaded ad has a creative id, the custom data becomes customData, a
            // looked-up string and that id joined together, and the result passes through
            // a_2.gMxCsDai before showAd.
            if (null != loadedAd && null != loadedAd.getCreativeId()) {
                newCustomData = new StringBuilder(Concat.of(customData, StringLookup.decode("")))
                        .append(loadedAd.getCreativeId())
                        .toString();
            }
            interstitialAd.showAd("", a_2.gMxCsDai(newCustomData));
        } else {
            // With no ad object the failure is reported straight away instead of calling into MAX.
            listener.onShowFailed(this, StringLookup.decode(""));
        }
    }

    @Override
    public final void init(@NonNull InitCallback initCallback) {
        initCallback.onResult(true);
    }
}
