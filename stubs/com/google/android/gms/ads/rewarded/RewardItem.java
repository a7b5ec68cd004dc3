// Stand-in for the Google Mobile Ads SDK's reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
