// Part of the AppLovin MAX stand-in: how its ads answer a load and a display through their listener.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class Answer {
    private Answer() {
    }

    // Fills with an ad of the unit unless a failure was asked for; gives the loaded ad, or null.
    static MaxAd load(String adUnitId, MaxAdListener listener) {
        MaxError error = MaxError.nextLoadError;
        MaxError.nextLoadError = null;
        if (null != error) {
            listener.onAdLoadFailed(adUnitId, error);
            return null;
        }
        MaxAd ad = new MaxAd(adUnitId);
        listener.onAdLoaded(ad);
        return ad;
    }

    // Displays the ad unless there is none or a failure was asked for; tells whether it is displayed.
    static boolean display(MaxAd ad, MaxAdListener listener) {
        MaxError error = null != ad ? MaxError.nextDisplayError : new MaxError(-1, "no ad loaded");
        MaxError.nextDisplayError = null;
        if (null != error) {
            listener.onAdDisplayFailed(ad, error);
            return false;
        }
        listener.onAdDisplayed(ad);
        return true;
    }
}
