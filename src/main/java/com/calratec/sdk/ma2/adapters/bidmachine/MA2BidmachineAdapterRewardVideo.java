/*
 * Runs BidMachine rewarded video behind the base adapter contract. init reads a key from the info
 * map and starts the BidMachine SDK. load builds a rewarded request with an optional price floor
 * and sends it; a successful auction then creates a RewardedAd for the activity in activityRef and
 * loads it. The auction price is written back into priority, scaled by 1000, and getPriority
 * prefers it once it is positive. show plays only when isReady holds, and onDestroy detaches
 * listeners before destroying the builder's request, the request and the ad.
 */
package com.calratec.sdk.ma2.adapters.bidmachine;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedRequest;
import io.bidmachine.utils.BMError;

import bidmachineinit.BidMachineInitListener;

import listener.AdListener;

import org.json.JSONObject;

import strings.StringLookup;

public final class MA2BidmachineAdapterRewardVideo extends MA2BaseAdapter {

    public static final int DEFAULT_VALUE = 0;

    @Nullable
    public String creativeId;
    @Nullable
    public RewardedAd rewardedAd;
    @Nullable
    public RewardedRequest.Builder requestBuilder;
    @Nullable
    public RewardedRequest rewardedRequest;

    public MA2BidmachineAdapterRewardVideo(@NonNull final Activity activity, @NonNull final MA2AdapterInfo info, @NonNull final AdListener adListener) {
        super(activity, info, adListener);
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final int getPriority() {
        // priority is set from the auction price in onRequestSuccess; until then, or when the
        // price scales to zero or less, the base value is used.
        return priority > 0 ? priority : super.getPriority();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && rewardedAd.canShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The builder's listener is cleared before the builder is dropped.
        if (null != requestBuilder) requestBuilder.setListener(null);
        requestBuilder = null;
        if (null != rewardedRequest) rewardedRequest.destroy();
        rewardedRequest = null;
        if (null != rewardedAd) {
            rewardedAd.setListener(null);
            // The listener is detached before destroy, as is also done when a new ad replaces an
            // old one in onRequestSuccess.
            rewardedAd.destroy();
        }
        rewardedAd = null;
    }

    @Override
    public void show() {
        if (isReady()) rewardedAd.show();
        else {
            listener.onShowFailed(this, StringLookup.lookup(""));
        }
    }

    @Override
    public final void load() {
        requestBuilder = new RewardedRequest.Builder();
        // With info.priority 1500 the floor below becomes 1500 / 1000 = 1.5; with no priority the
        // request carries no price floor.
        if (null != info.priority) {
            // Priorities are kept as the price multiplied by 1000
            final PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor(info.priority.doubleValue() / 1000D);
            requestBuilder.setPriceFloorParams(priceFloorParams);
        }
        requestBuilder.setListener(new RewardedRequest.AdRequestListener() {
            @Override
            public void onRequestSuccess(@NonNull final RewardedRequest rewardedRequest, @NonNull final AuctionResult auctionResult) {
                // A success without an auction result, or an expired request, is reported as a
                // load failure with the fixed code -9999 instead of loading an ad.
                if (null == rewardedRequest.getAuctionResult() || rewardedRequest.isExpired()) {
                    JSONObject object = new JSONObject();
                    try {
                        // A JSONException is ignored, so onLoadFailed still fires with whatever
                        // fields were put.
                        object.put(StringLookup.lookup(""), -9999);
                        object.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    } catch (Exception ignored) {
                    }
                    listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, object.toString());
                    return;
                }
                creativeId = auctionResult.getCreativeId();
                // A price of 0.8 gives 800; the int cast truncates, so 0.0015 gives 1.
                priority = (int) (auctionResult.getPrice() * 1000D);
                if (null != rewardedAd) {
                    rewardedAd.setListener(null);
                    rewardedAd.destroy();
                }
                rewardedAd = null;
                // If the activity is gone, rewardedAd stays null, isReady returns false and no
                // load result is sent from here.
                if (null != activityRef.get()) {
                    rewardedAd = new RewardedAd(activityRef.get());
                    rewardedAd.setListener(new RewardVideoListener(MA2BidmachineAdapterRewardVideo.this));
                    rewardedAd.load(rewardedRequest);
                }
            }

            @Override
            public void onRequestFailed(@NonNull final RewardedRequest rewardedRequest, @NonNull final BMError bmError) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringLookup.lookup(""), bmError.getCode());
                    object.put(StringLookup.lookup(""), bmError.getMessage());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2BidmachineAdapterRewardVideo.this, object.toString());
            }

            @Override
            public void onRequestExpired(@NonNull final RewardedRequest rewardedRequest) {

            }
        });
        // A repeated load destroys the previous request before building its replacement.
        if (null != rewardedRequest) rewardedRequest.destroy();
        rewardedRequest = requestBuilder.build();
        // Without an activity the request is built but never sent, so no request callback follows.
        if (null != activityRef.get()) rewardedRequest.request(activityRef.get());
    }

    @Override
    public final void init(@NonNull final InitCallback initCallback) {
        if (null != info.info) {
            try {
                // A value that is not a String throws ClassCastException, which the catch turns
                // into onResult(false).
                final String key = (String) info.info.get(StringLookup.lookup(""));
                if (null == key || key.isEmpty()) {
                    initCallback.onResult(false);
                    return;
                }
                // The init result reaches initCallback through BidMachineInitListener; test mode
                // is switched on only after initialize has been called.
                BidMachine.initialize(activityRef.get(), key, new BidMachineInitListener(this, initCallback));
                if (isOpenTestMode) BidMachine.setTestMode(true);
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringLookup.lookup(""), e.getMessage());
                initCallback.onResult(false);
            }
        } else {
            initCallback.onResult(false);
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
