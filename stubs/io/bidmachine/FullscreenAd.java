// Stand-in for the BidMachine SDK (io.bidmachine): what interstitial and rewarded ads share; each loads the ad its request won and shows it once.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FullscreenAd {
    private final boolean rewarded;
    private AdListener adListener = AdListener.NONE;
    private boolean loaded;

    protected FullscreenAd(Context context, boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setListener(AdListener listener) {
        adListener = listener != null ? listener : AdListener.NONE;
    }

    public void load(AdRequest<?> request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.getAuctionResult() != null && !request.isExpired()) {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    // Shows the ad; it plays to its end and the user closes it.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        adListener.onAdShown();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewarded) {
                adListener.onAdRewarded();
            }
            adListener.onAdClosed();
        });
    }

    public void destroy() {
        loaded = false;
    }
}
