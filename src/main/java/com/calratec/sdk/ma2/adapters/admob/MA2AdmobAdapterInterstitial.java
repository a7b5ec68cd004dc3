/*
 * Wraps one interstitial ad from the Google Mobile Ads SDK behind the shared adapter base class.
 * load() requests an ad asynchronously. On success it stores the ad in interstitialAd, attaches
 * full-screen and paid-event listeners bound to this adapter, and notifies the listener. Failures
 * reach the listener as a JSON string holding a code and a message. isReady(), getCreativeID() and
 * show() all depend on that stored ad, so they only act after a successful load, and onDestroy()
 * detaches the listeners and drops the ad.
 */
package com.calratec.sdk.ma2.adapters.admob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

public final class MA2AdmobAdapterInterstitial extends MA2BaseAdapter {
    /**
     * Non-null only from a successful load callback until the next load, a failed load or destroy.
     */
    @Nullable
    public InterstitialAd interstitialAd = null;

    public MA2AdmobAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener adapterListener) {
        super(activity, adapterInfo, adapterListener);
    }

    /**
     * Answers true to the base class's main-thread query for init, and isNeedMainThreadLoad does
     * the same for load.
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
        // Null before any successful load, so the creative ID is null until an ad is held.
        if (null != this.interstitialAd) {
            return this.interstitialAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return this.interstitialAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners are cleared before the reference is dropped, so the held ad no longer calls
        // back into this destroyed adapter.
        if (this.interstitialAd != null) {
            this.interstitialAd.setFullScreenContentCallback(null);
            this.interstitialAd.setOnPaidEventListener(null);
            this.interstitialAd = null;
        }
    }
    @Override
    public void show() {
        // Needs both a loaded ad and an activity from the reference. Otherwise the listener gets
        // onShowFailed and nothing is thrown.
        if (this.interstitialAd != null && this.activityRef.get() != null) {
            this.interstitialAd.show(this.activityRef.get());
        } else {
            this.listener.onShowFailed(this, StringLookup.lookup(""));
        }
    }
    @Override
    public final void load() {
        // A null or empty unit id skips the SDK entirely and reports a -9999 failure through the
        // else branch.
        if (this.info.id != null && !this.info.id.isEmpty()) {
            try {
                // In test mode, a fixed lookup string replaces the configured unit id.
                String adUnitId = this.isOpenTestMode ? StringLookup.lookup("") : this.info.id;
                AdRequest request = (new AdRequest.Builder()).build();
                // Clearing first makes isReady() false while the request is pending, so a
                // previously loaded ad cannot be shown during a reload.
                this.interstitialAd = null;
                InterstitialAd.load(this.activityRef.get(), adUnitId, request, new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        // Sets state to -1 before the ad is stored and the listener is told it
                        // loaded.
                        state = -1;
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(MA2AdmobAdapterInterstitial.this));

                        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(MA2AdmobAdapterInterstitial.this));
                        listener.onLoaded(MA2AdmobAdapterInterstitial.this);
                    }

                    @Override
                    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
                        super.onAdFailedToLoad(error);

                        interstitialAd = null;
                        JSONObject result = new JSONObject();

                        try {
                            // JSONObject.put declares a checked JSONException, hence the empty
                            // catch. A partially filled object is still sent.
                            result.put(StringLookup.lookup(""), error.getCode());
                            result.put(StringLookup.lookup(""), error.getMessage());
                        } catch (Exception ignored) {
                        }
                        listener.onLoadFailed(MA2AdmobAdapterInterstitial.this, result.toString());
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown synchronously by the load call, logs them, and reports
                // code -9999 with the exception message appended to a fixed prefix.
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
        // No SDK setup happens here, and init reports success immediately.
        callback.onResult(true);
    }
}
