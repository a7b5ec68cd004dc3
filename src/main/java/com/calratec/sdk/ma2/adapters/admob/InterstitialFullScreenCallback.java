/*
 * Only the shown, clicked and dismissed callbacks are overridden, and each passes the adapter so
 * the core can tell which one fired; other FullScreenContentCallback events keep their default
 * empty bodies.
 */
package com.calratec.sdk.ma2.adapters.admob;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Hands an AdMob full-screen ad's events (interstitial or rewarded) to its adapter's listener.
 */
public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    private final MA2BaseAdapter adapter;

    public InterstitialFullScreenCallback(MA2BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adapter.listener.onShown(adapter);
    }

    @Override
    public void onAdClicked() {
        adapter.listener.onClicked(adapter);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.listener.onClosed(adapter);
    }
}
