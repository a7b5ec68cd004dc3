/*
 * Requests a rewarded-video bid from the DTB SDK, sized to the activity's orientation, and reports
 * the outcome to the AdListener. The first non-null response clears the static shouldRequestAd
 * flag and stores its price in static fields. Every instance shares these fields, so later load()
 * calls on any instance report onLoaded at once from that cache, with no new request. init()
 * registers the app key from the adapter info with AdRegistration and sets logging, testing, MRAID
 * and network options before reporting success.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

/**
 * The RewardVideo adapter class for Amazon, responsible for requesting RewardVideo bids and initializing
 * the Amazon SDK, and returning the result of ad loading to the listener.
 */
public final class MA2AmazonAdapterRewardVideo extends MA2AmazonAdapter {

    // Cleared after the first successful load; later loads reuse the cached result.
    public static boolean shouldRequestAd = true;
    // Cached response, reused when getManT() returns 6.
    public static Object cachedResponse = null;
    // Keyword price of the cached response.
    @Nullable
    public static String cachedKeyWordPrice = "";

    /**
     * Set once in the constructor; load() asks for 320x480 when true and 480x320 otherwise, so
     * rotating after construction does not change the requested size.
     */
    public boolean isPortrait = true; // Video ad orientation, consistent with the current screen orientation

    public MA2AmazonAdapterRewardVideo(@NonNull final Activity context, @NonNull final MA2BaseAdapter.MA2AdapterInfo info,
            @NonNull final AdListener listener) {
        super(context, info, listener);
        // Any orientation other than portrait, including an undefined one, counts as landscape
        // here.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
    }

    @Override
    public final void load() {
        // Once a response is cached, every instance takes this path. keyWord is replaced only when
        // getManT() returns 6; otherwise this instance keeps its own value. The cached price is
        // applied before onLoaded is called.
        if (!shouldRequestAd) {
            // Reuse the cached result instead of requesting again
            if (6 == com.facebook.m.t.s.a_2.getManT()) {
                keyWord = cachedResponse;
            }
            setPricePoints(cachedKeyWordPrice);
            listener.onLoaded(this);
            return;
        }
        // Without a slot id no video size can be built, so the failure is reported with code -9999
        // and no request is sent.
        if (info.id == null || info.id.isEmpty()) {
            JSONObject error = new JSONObject();
            try {
                error.put(StringLookup.get(""), -9999);
                error.put(StringLookup.get(""), StringLookup.get(""));
            } catch (Exception e) {
                // ignored
            }
            listener.onLoadFailed(this, error.toString());
            return;
        }
        final DTBAdRequest loader = new DTBAdRequest();
        if (isPortrait) {
            loader.setSizes(new DTBAdSize.DTBVideo(320, 480, info.id));
        } else {
            loader.setSizes(new DTBAdSize.DTBVideo(480, 320, info.id));
        }
        LogUtil.logDebug(StringLookup.get("") + info.id);
        // The result arrives later in this callback, so load() returns before the listener hears
        // anything.
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                LogUtil.logDebug(StringLookup.get("") + adError.getMessage());
                JSONObject error = new JSONObject();
                try {
                    // The error code is the ordinal of the SDK's error enum, so its number depends
                    // on that enum's declaration order.
                    error.put(StringLookup.get(""), adError.getCode().ordinal());
                    error.put(StringLookup.get(""), adError.getMessage());
                } catch (Exception e) {
                    // ignored
                }
                listener.onLoadFailed(MA2AmazonAdapterRewardVideo.this, error.toString());
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                // After one response, all subsequent loads use the cached result.
                if (dtbAdResponse != null) {
                    // Clearing the flag switches all instances to the cached path in load(); a
                    // null response leaves it set, so the next load requests again.
                    shouldRequestAd = false;
                    keyWord = dtbAdResponse;
                    if (6 == com.facebook.m.t.s.a_2.getManT()) {
                        cachedResponse = dtbAdResponse;
                    }
                    // The price is read after extractPricePoints has processed this response, and
                    // it is kept for the cached path.
                    extractPricePoints(dtbAdResponse);
                    cachedKeyWordPrice = getKeyWordPrice();
                } else {
                    // A null response clears the shared cache but still reports onLoaded, with no
                    // keyWord set.
                    keyWord = null;
                    cachedResponse = null;
                    cachedKeyWordPrice = null;
                }
                listener.onLoaded(MA2AmazonAdapterRewardVideo.this);
            }
        });
    }

    @Override
    public final void init(@NonNull final InitCallback callback) {
        // Init fails when the adapter's info map is absent, and also when its app key entry is
        // missing or empty.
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
            // activityRef.get() is dereferenced directly; if it yields null, the exception is
            // caught below and init reports false.
            AdRegistration.getInstance(appKey, activityRef.get().getApplicationContext());
            // Logging and testing both follow isOpenTestMode.
            AdRegistration.enableLogging(isOpenTestMode);
            AdRegistration.enableTesting(isOpenTestMode);
            AdRegistration.useGeoLocation(true);

            AdRegistration.setMRAIDSupportedVersions(new String[]{StringLookup.get(""),
                    StringLookup.get(""), StringLookup.get("")});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            // Success is reported synchronously, right after configuration, without waiting for
            // any SDK callback.
            callback.onResult(true);
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringLookup.get(""), e.getMessage());
            callback.onResult(false);
        }
    }
}
