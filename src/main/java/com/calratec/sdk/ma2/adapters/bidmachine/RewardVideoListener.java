/*
 * Implements BidMachine's own io.bidmachine.AdListener, while adapter.listener is the SDK's
 * listener.AdListener. Each BidMachine callback maps to exactly one SDK listener call.
 */
package com.calratec.sdk.ma2.adapters.bidmachine;

import androidx.annotation.NonNull;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import io.bidmachine.AdListener;

/**
 * Hands a BidMachine ad's events (banner, interstitial or rewarded) on to its adapter's listener.
 */
public final class RewardVideoListener implements AdListener {
    @NonNull
    private final MA2BaseAdapter adapter;

    public RewardVideoListener(@NonNull MA2BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
        adapter.listener.onLoaded(adapter);
    }

    @Override
    public void onAdShown() {
        adapter.listener.onShown(adapter);
    }

    @Override
    public void onAdClicked() {
        adapter.listener.onClicked(adapter);
    }

    @Override
    public void onAdClosed() {
        adapter.listener.onClosed(adapter);
    }

    @Override
    public void onAdRewarded() {
        // onRewarded takes no adapter, so this call alone does not say which adapter earned the
        // reward.
        adapter.listener.onRewarded();
    }
}
