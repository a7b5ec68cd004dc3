// Stand-in for the BidMachine SDK (io.bidmachine): what a banner, interstitial or rewarded ad tells its listener.
package io.bidmachine;

public interface AdListener {
    // Hears nothing: what an ad tells while no listener is set.
    AdListener NONE = new AdListener() {
    };

    default void onAdLoaded() {
    }

    default void onAdShown() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdRewarded() {
    }
}
