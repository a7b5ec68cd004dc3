/*
 * Loads a 320x50 BidMachine banner in two stages. First, load() builds and sends a bid request
 * that carries an optional price floor. Then a successful auction creates a BannerView, which
 * loads the won request. The auction price, scaled by 1000, replaces the adapter's priority and
 * the creative id is kept, so getPriority() and getCreativeID() reflect the last winning bid. Each
 * load and onDestroy() detaches listeners and destroys the previous request and view before
 * replacing or dropping them. init() starts BidMachine with the app key from the adapter info, and
 * BidMachineInitListener delivers the result.
 */
package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.banner.BannerRequest;
import io.bidmachine.banner.BannerSize;
import io.bidmachine.banner.BannerView;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

import bidmachineinit.BidMachineInitListener;

/**
 * The Banner adapter class for Bidmachine, responsible for loading Banner ads,
 * destroying them after they are used, and returning the result of ad loading to the listener.
 */
public final class MA2BidmachineAdapterBanner extends MA2BaseAdapter {

    public static final int defaultPriority = 0;

    @Nullable
    public BannerView bannerView = null; // Banner view, created once the bid request succeeds

    @Nullable
    public BannerRequest bannerRequest = null; // The current bid request

    @Nullable
    public BannerRequest.Builder requestBuilder = null; // The ad loading request builder, a new one is created on each load

    @Nullable
    public String creativeId = null; // Creative id of the winning bid

    public MA2BidmachineAdapterBanner(@NonNull final Activity context, @NonNull final MA2BaseAdapter.MA2AdapterInfo info,
            @NonNull final AdListener listener) {
        super(context, info, listener);
    }

    @Override
    public final void load() {
        // A fresh builder is made on each call, so the floor and listener never carry over from an
        // earlier load.
        requestBuilder = new BannerRequest.Builder();
        requestBuilder.setSize(BannerSize.Size_320x50);
        // Price floor from the configured priority
        if (info.priority != null) {
            // The configured priority is in thousandths of the floor price: a priority of 1500
            // gives a floor of 1.5.
            PriceFloorParams priceFloorParams = new PriceFloorParams()
                    .addPriceFloor(info.priority.doubleValue() / 1000d);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        requestBuilder.setListener(new BannerRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull BannerRequest bannerRequest,
                    @NonNull AuctionResult auctionResult) {
                // A success without an auction result, or with a request that has already expired,
                // becomes a -9999 load failure because there is nothing to render.
                if (bannerRequest.getAuctionResult() == null || bannerRequest.isExpired()) {
                    // No usable auction result: report a load failure
                    JSONObject error = new JSONObject();
                    try {
                        error.put(StringLookup.get(""), -9999);
                        error.put(StringLookup.get(""), StringLookup.get(""));
                    } catch (Exception e) {
                        // ignored
                    }
                    listener.onLoadFailed(MA2BidmachineAdapterBanner.this, error.toString());
                    return;
                }

                // Set the priority according to the actual result of bidding
                creativeId = auctionResult.getCreativeId(); // The creative ID after the bidding is completed
                // This reverses the floor scaling: a price of 1.234 becomes 1234. The cast
                // truncates, so a price of 0.0005 becomes 0 and getPriority() falls back to the
                // base value.
                priority = (int) (auctionResult.getPrice() * 1000); // Refresh the actual bid value
                // Any banner from an earlier win is detached and destroyed first, so its callbacks
                // cannot report for this load.
                if (bannerView != null) {
                    bannerView.setListener(null);
                    bannerView.destroy();
                }
                bannerView = null;
                // If the activity is gone, no view is created and the listener is told nothing for
                // this load.
                if (activityRef.get() != null) {
                    bannerView = new BannerView(activityRef.get());
                    bannerView.setListener(new RewardVideoListener(MA2BidmachineAdapterBanner.this));

                    //  Get the ad object based on a successful match
                    bannerView.load(bannerRequest);
                }
            }

            @Override
            public void onRequestFailed(@NonNull BannerRequest bannerRequest, @NonNull BMError bmError) {
                JSONObject error = new JSONObject();
                try {
                    // The SDK's error code and message are passed on to the listener as a JSON
                    // string.
                    error.put(StringLookup.get(""), bmError.getCode());
                    error.put(StringLookup.get(""), bmError.getMessage());
                } catch (Exception e) {
                    // ignored
                }
                listener.onLoadFailed(MA2BidmachineAdapterBanner.this, error.toString());
            }

            @Override
            public void onRequestExpired(@NonNull BannerRequest bannerRequest) {
                /* Nothing to do */
            }
        });

        // The previous request is destroyed before build() replaces it, so each adapter keeps at
        // most one request.
        if (bannerRequest != null) {
            bannerRequest.destroy();
        }
        bannerRequest = requestBuilder.build();
        // Without a live activity the request is built but never sent.
        if (activityRef.get() != null) {
            bannerRequest.request(activityRef.get());
        }
    }

    @Override
    @Nullable
    public View getBannerView() {
        // The view is returned only when it can show; a view that exists but cannot show yet
        // yields null.
        if (bannerView != null && bannerView.canShow()) {
            return bannerView;
        }

        return null;
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final int getPriority() {
        // A positive auction-derived priority is returned; zero or less falls back to the base
        // adapter's priority.
        if (priority > 0) {
            return priority; // The priority of Bidmachine is determined by the actual bidding
        }

        return super.getPriority();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the builder, request and view are each detached or
        // destroyed and set to null, so later callbacks find nothing.
        super.onDestroy();
        if (requestBuilder != null) {
            requestBuilder.setListener(null);
        }
        requestBuilder = null;
        if (bannerRequest != null) {
            bannerRequest.destroy();
        }
        bannerRequest = null;
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
        }
        bannerView = null;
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
            // Apart from the early failures above, the result reaches the callback through
            // BidMachineInitListener, not from this method.
            BidMachine.initialize(activityRef.get(), appKey, new BidMachineInitListener(this, callback));
            if (isOpenTestMode) {
                // Test mode is switched on only after initialize() and is never switched off here.
                BidMachine.setTestMode(true);
            }
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringLookup.get(""), e.getMessage());
            callback.onResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadInit() {
        // Together with isNeedMainThreadLoad, this lets both init and load run off the main
        // thread.
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }
}
