/*
 * Loads AppLovin MAX banners and passes MAX callbacks on to the SDK's AdListener, exposing the
 * loaded view through getBannerView. When a_2.getManT() returns 6, each load builds its own
 * MaxAdView and destroys the previous one. Otherwise views come from the shared
 * MA2MaxBannerViewManager pool, so several adapters can drive the same view. init reports success
 * at once, and every load attaches a fresh listener, clears the last result and consumes any
 * pending keyword before the request starts.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.facebook.m.t.s.a_2;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

public final class MA2MaxAdapterBanner extends MA2MaxAdapter {
    /**
     * Null until the first load; in pooled mode it may be a view shared with other banner
     * adapters, and getBannerView returns it as is.
     */
    public MaxAdView adView;

    public MA2MaxAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        super(activity, info, listener);
        adView = null;
    }

    @Override
    public final void init(@NonNull InitCallback initCallback) {
        initCallback.onResult(true);
    }

    @Override
    public void destroyBannerView() {

    }

    @Override
    public @Nullable View getBannerView() {
        return adView;
    }

    @Override
    public final void load() {
        if (6 == a_2.getManT()) {
            // a new view is created for every load in this mode
            if (null == info.id || info.id.isEmpty()) {
                // A null or empty unit id fails the load at once with code -9999 and no MAX
                // request; JSON errors while building the payload are ignored.
                JSONObject json = new JSONObject();
                try {
                    json.put(StringLookup.decode(""), -9999);
                    json.put(StringLookup.decode(""), StringLookup.decode(""));
                } catch (Exception e) {}
                listener.onLoadFailed(this, json.toString());
                return;
            }
            if (null != adView) {
                // The old view is destroyed before replacement, so in this mode each adapter keeps
                // one live MAX banner.
                adView.destroy();
            }
            adView = new MaxAdView(info.id, activityRef.get());
            adView.setExtraParameter(StringLookup.decode(""), StringLookup.decode(""));
            // Auto refresh is stopped so the view only fetches when loadAd is called below.
            adView.stopAutoRefresh();
            adView.setExtraParameter(StringLookup.decode(""), StringLookup.decode(""));
        } else {
            // reuse a pooled view once the pool is full, otherwise create one and add it to the pool
            adView = MA2MaxBannerViewManager.getInstance().getMaxAdView();
            // The pool returns null until it holds bannerCount views; with the default of 2, loads
            // one and two create views A and B, and later loads get A, B, A and so on.
            if (null == adView) {
                if (null == info.id || info.id.isEmpty()) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringLookup.decode(""), -9999);
                        json.put(StringLookup.decode(""), StringLookup.decode(""));
                    } catch (Exception e) {}
                    listener.onLoadFailed(this, json.toString());
                    return;
                }
                adView = new MaxAdView(info.id, activityRef.get());
                adView.setExtraParameter(StringLookup.decode(""), StringLookup.decode(""));
                adView.stopAutoRefresh();
                adView.setExtraParameter(StringLookup.decode(""), StringLookup.decode(""));
                // Adding the view may fill the pool, at which point the manager applies any
                // keyword it holds to every pooled view.
                MA2MaxBannerViewManager.getInstance().addMaxAdView(adView);
            }
        }
        adView.setCustomData(a_2.gMxCsDai(customData));
        // Setting a listener replaces whatever an earlier adapter attached to a pooled view, so
        // callbacks go to whichever adapter loaded it last.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                loadedAd = maxAd;
                listener.onLoaded(MA2MaxAdapterBanner.this);
            }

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
                listener.onShowFailed(MA2MaxAdapterBanner.this, json.toString());
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                listener.onClosed(MA2MaxAdapterBanner.this);
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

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
                listener.onLoadFailed(MA2MaxAdapterBanner.this, json.toString());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                listener.onClicked(MA2MaxAdapterBanner.this);
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }
        });
        // Cleared before the request so nothing from an earlier load survives; the listener fills
        // them in again.
        loadedAd = null;
        loadError = null;
        if (null != keyWord) {
            if (6 == a_2.getManT()) {
                adView.setLocalExtraParameter(StringLookup.decode(""), keyWord);
            } else {
                // In pooled mode the manager sets the keyword on every pooled view, including the
                // one just added.
                MA2MaxBannerViewManager.getInstance().setKeyWord(keyWord);
            }
        }
        // Consumed here so the keyword affects this one load only.
        keyWord = null;
        adView.loadAd();
    }
}
