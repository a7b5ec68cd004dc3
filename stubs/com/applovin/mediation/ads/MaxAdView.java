// Stand-in for AppLovin MAX's MaxAdView: the banner view of a unit; a click on it clicks its ad.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    public final String adUnitId;
    // What the adapter set: extra and local extra parameters (such as Amazon's answer), custom data.
    public final Map<String, String> extraParameters = new HashMap<>();
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public String customData;
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            if (null != ad) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    // The stand-in never refreshes on its own.
    public void stopAutoRefresh() {
    }

    // Drops the ad and the listener: the view shows and answers nothing more.
    public void destroy() {
        ad = null;
        listener = null;
    }

    // Loads an ad of the unit and displays it in the view.
    public void loadAd() {
        ad = Answer.load(adUnitId, listener);
        if (null != ad) {
            Answer.display(ad, listener);
        }
    }
}
