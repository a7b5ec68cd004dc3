// Stand-in for the BidMachine SDK (io.bidmachine.interstitial): an interstitial ad, shown full screen.
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullscreenAd;

public final class InterstitialAd extends FullscreenAd {
    public InterstitialAd(Context context) {
        super(context, false);
    }
}
