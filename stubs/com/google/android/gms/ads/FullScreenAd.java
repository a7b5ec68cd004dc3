// Stand-in for the Google Mobile Ads SDK: what its interstitial and rewarded ads share (load answer, callbacks, show).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    // Set by a test or the example: the next load throws this, or fails with this error.
    public static RuntimeException throwOnNextLoad;
    public static LoadAdError failNextLoad;

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidListener;

    protected FullScreenAd(String adUnitId) {
        this.responseInfo = new ResponseInfo(adUnitId + "-response");
    }

    // Answers a load on the main thread with the ad, unless a failure was asked for.
    protected static <AdT extends FullScreenAd> void answer(AdT ad, AdLoadCallback<AdT> callback) {
        RuntimeException thrown = throwOnNextLoad;
        throwOnNextLoad = null;
        if (thrown != null) {
            throw thrown;
        }
        LoadAdError error = failNextLoad;
        failNextLoad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    // Plays the ad through the callbacks set: shown, paid, clicked, the reward, dismissed.
    protected void present(Runnable reward) {
        FullScreenContentCallback content = contentCallback != null ? contentCallback : new FullScreenContentCallback() {
        };
        content.onAdShowedFullScreenContent();
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(1000, "USD"));
        }
        content.onAdClicked();
        reward.run();
        content.onAdDismissedFullScreenContent();
    }
}
