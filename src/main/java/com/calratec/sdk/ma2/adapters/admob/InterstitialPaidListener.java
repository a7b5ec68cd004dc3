package com.calratec.sdk.ma2.adapters.admob;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import strings.StringLookup;

/**
 * Logs the revenue that an AdMob full-screen ad (interstitial or rewarded) earns for its unit.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {
    private final MA2BaseAdapter adapter;

    public InterstitialPaidListener(MA2BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        LogUtil.logInfoFormat(StringLookup.lookup(""), adapter.getID(), value.getValueMicros(), value.getCurrencyCode());
    }
}
