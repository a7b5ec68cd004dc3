// Part of the AppLovin MAX stand-in: a full-screen ad of a unit, shown once per load.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAd {
    public final String adUnitId;
    // What the adapter set: local extra parameters (such as Amazon's answer) and the last show's custom data.
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public String customData;
    MaxAdListener listener;
    private MaxAd ad;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        ad = Answer.load(adUnitId, listener);
    }

    public boolean isReady() {
        return null != ad;
    }

    public void showAd(String placement, String customData) {
        this.customData = customData;
        MaxAd shown = ad;
        ad = null;
        if (Answer.display(shown, listener)) {
            play(shown);
            listener.onAdHidden(shown);
        }
    }

    // What happens between display and hiding.
    void play(MaxAd ad) {
    }
}
