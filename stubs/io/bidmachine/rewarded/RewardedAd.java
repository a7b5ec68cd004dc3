// Stand-in for the BidMachine SDK (io.bidmachine.rewarded): a rewarded ad, shown full screen.
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullscreenAd;

public final class RewardedAd extends FullscreenAd {
    public RewardedAd(Context context) {
        super(context, true);
    }
}
