package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

import bidmachineinit.BidMachineInitListener;

/**
 * The Interstitial adapter class for Bidmachine, responsible for loading and showing Interstitial ads,
 * destroying them after they are used, and returning the result of ad loading to the listener.
 */
public final class MA2BidmachineAdapterInterstitial extends MA2BaseAdapter {

    public static final int defaultPriority = 0;

    @Nullable
    public InterstitialAd interstitialAd = null; // The interstitial ad, created once the bid request succeeds

    @Nullable
    public InterstitialRequest interstitialRequest = null; // The current bid request

    @Nullable
    public InterstitialRequest.Builder requestBuilder = null; // The request to load an ad is a builder, and a new one is created on each load

    @Nullable
    public String creativeId = null; // Creative id of the winning bid

    public MA2BidmachineAdapterInterstitial(@NonNull final Activity context, @NonNull final MA2BaseAdapter.MA2AdapterInfo info,
            @NonNull final AdListener listener) {
        super(context, info, listener);
    }

    @Override
    public final void load() {
        requestBuilder = new InterstitialRequest.Builder();
        // Price floor from the configured priority
        if (info.priority != null) {
            PriceFloorParams priceFloorParams = new PriceFloorParams()
                    .addPriceFloor(info.priority.doubleValue() / 1000d);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        requestBuilder.setListener(new InterstitialRequest.AdRequestListener() {

            @Override
            public void onRequestSuccess(@NonNull InterstitialRequest adRequest, @NonNull AuctionResult auctionResult) {
                if (adRequest.getAuctionResult() == null || adRequest.isExpired()) {
                    // No usable auction result: report a load failure
                    JSONObject error = new JSONObject();
                    try {
                        error.put(StringLookup.get(""), -9999);
                        error.put(StringLookup.get(""), StringLookup.get(""));
                    } catch (Exception e) {
                        // ignored
                    }
                    listener.onLoadFailed(MA2BidmachineAdapterInterstitial.this, error.toString());
                    return;
                }

                //  Set the priority according to the actual bidding result
                creativeId = auctionResult.getCreativeId(); // The creative ID after the bidding is completed
                priority = (int) (auctionResult.getPrice() * 1000); // Refresh the actual bid value
                if (interstitialAd != null) {
                    interstitialAd.setListener(null);
                    interstitialAd.destroy();
                }
                interstitialAd = null;
                if (activityRef.get() != null) {
                    interstitialAd = new InterstitialAd(activityRef.get());
                    interstitialAd.setListener(new RewardVideoListener(MA2BidmachineAdapterInterstitial.this));

                    interstitialAd.load(adRequest);
                }
            }

            @Override
            public void onRequestFailed(@NonNull InterstitialRequest adRequest, @NonNull BMError bmError) {
                JSONObject error = new JSONObject();
                try {
                    error.put(StringLookup.get(""), bmError.getCode());
                    error.put(StringLookup.get(""), bmError.getMessage());
                } catch (Exception e) {
                    // ignored
                }
                listener.onLoadFailed(MA2BidmachineAdapterInterstitial.this, error.toString());
            }

            @Override
            public void onRequestExpired(@NonNull InterstitialRequest adRequest) {
                /* Nothing to do */
            }
        });

        if (interstitialRequest != null) {
            interstitialRequest.destroy();
        }
        interstitialRequest = requestBuilder.build();
        if (activityRef.get() != null) {
            interstitialRequest.request(activityRef.get());
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.canShow();
    }

    @Override
    public void show() {
        if (interstitialAd == null || !interstitialAd.canShow()) {
            // If there is no object or it cannot be shown, the presentation failed
            listener.onShowFailed(MA2BidmachineAdapterInterstitial.this, StringLookup.get(""));
            return;
        }
        interstitialAd.show();
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final int getPriority() {
        if (priority > 0) {
            return priority; // The priority of Bidmachine is determined by the actual bidding
        }

        return super.getPriority();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (interstitialRequest != null) {
            interstitialRequest.destroy();
        }
        interstitialRequest = null;
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    @Override
    public final void init(@NonNull InitCallback callback) {
        if (info.info == null) {
            callback.onResult(false);
            return;
        }
        String appKey = null;
        try {
            appKey = (String) info.info.get(StringLookup.get(""));
            if (appKey == null || appKey.isEmpty()) {
                callback.onResult(false);
                return;
            }
            BidMachine.initialize(activityRef.get(), appKey, new BidMachineInitListener(this, callback));
            if (isOpenTestMode) {
                BidMachine.setTestMode(true);
            }
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringLookup.get(""), e.getMessage());
            callback.onResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }
}
