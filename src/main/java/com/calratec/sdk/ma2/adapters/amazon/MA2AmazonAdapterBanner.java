/*
 * Requests a 320 by 50 Amazon banner bid and reports the result to the listener, caching the first
 * successful response in static fields shared by every banner instance. init registers the SDK
 * with a token read from the adapter info map and sets logging, testing, geolocation and MRAID
 * options. load either replays the cache or sends a new request. After any request succeeds,
 * shouldRequest is false, and nothing in this class sets it back to true. Later banner loads then
 * reuse the cached price, and the cached response only when getManT returns 6, without a new
 * request.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;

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
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

/**
 * Amazon Mediator.
 */
public final class MA2AmazonAdapterBanner extends MA2AmazonAdapter {
    /**
     * Static, so one successful load moves every banner instance onto the cached path.
     */
    public static boolean shouldRequest = true;
    /**
     * Filled only when getManT returned 6 at success time, and cleared by a success with a null
     * response.
     */
    public static Object cachedResponse = null;
    /**
     * Starts empty and becomes null after a null-response success; setPricePoints ignores null, so
     * an instance then keeps its own price.
     */
    @Nullable
    public static String cachedPrice = "";

    public MA2AmazonAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener listener) {
        super(activity, adapterInfo, listener);
    }

    /**
     * Lets the anonymous failure callback reach the listener of the enclosing adapter.
     */
    public static AdListener getListener(MA2AmazonAdapterBanner banner) {
        return banner.listener;
    }

    @Override
    public final void init(@NonNull InitCallback callback) {
        // Without the info map no token can be read, so init fails at once.
        if (info.info == null) {
            callback.onResult(false);
            return;
        }

        try {
            // A non-String value makes this cast throw, and the catch turns that into a false
            // result.
            String token = (String) info.info.get(StringLookup.get(""));
            if (token == null || token.isEmpty()) {
                callback.onResult(false);
                return;
            }

            // If activityRef.get() returns null, the resulting NullPointerException is caught and
            // init reports false.
            AdRegistration.getInstance(token, activityRef.get().getApplicationContext());
            // Logging and test ads both follow the same test-mode flag.
            AdRegistration.enableLogging(isOpenTestMode);
            AdRegistration.enableTesting(isOpenTestMode);
            AdRegistration.useGeoLocation(true);
            AdRegistration.setMRAIDSupportedVersions(new String[]{StringLookup.get(""), StringLookup.get(""), StringLookup.get("")});
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
            callback.onResult(true);
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringLookup.get(""), e.getMessage());
            callback.onResult(false);
        }
    }

    @Override
    public final void load() {
        // Cached path: reports loaded immediately without a request, even when the cached price is
        // empty.
        if (!shouldRequest) {
            // The cached response is only reused in mode 6
            if (6 == com.facebook.m.t.s.a_2.getManT()) {
                keyWord = cachedResponse;
            }
            setPricePoints(cachedPrice);
            listener.onLoaded(this);
        } else {
            // A missing or empty slot ID fails before any request, with a JSON error carrying
            // -9999 and a looked-up message.
            if (info.id == null || info.id.isEmpty()) {
                JSONObject error = new JSONObject();
                try {
                    error.put(StringLookup.get(""), -9999);
                    error.put(StringLookup.get(""), StringLookup.get(""));
                } catch (Exception e) {
                    // Ignored.
                }
                listener.onLoadFailed(this, error.toString());
                return;
            }

            DTBAdRequest dtbAdRequest = new DTBAdRequest();
            // The slot ID from info.id travels with the fixed 320 by 50 size.
            dtbAdRequest.setSizes(new DTBAdSize(320, 50, info.id));
            dtbAdRequest.loadAd(new DTBAdCallback() {
                @Override
                public final void onFailure(@NonNull AdError adError) {
                    LogUtil.logDebug(new StringBuilder(StringLookup.get("")).append(adError.getMessage()).toString());
                    JSONObject error = new JSONObject();
                    try {
                        // The error code is sent as the enum's ordinal, not as a name.
                        error.put(StringLookup.get(""), adError.getCode().ordinal());
                        error.put(StringLookup.get(""), adError.getMessage());
                    } catch (Exception e) {
                        // Ignored.
                    }
                    getListener(MA2AmazonAdapterBanner.this).onLoadFailed(MA2AmazonAdapterBanner.this, error.toString());
                }

                @Override
                public final void onSuccess(DTBAdResponse dtbAdResponse) {
                    // A non-null response switches every banner to the cached path and becomes
                    // this instance's keyWord.
                    if (dtbAdResponse != null) {
                        shouldRequest = false;
                        keyWord = dtbAdResponse;
                        if (6 == com.facebook.m.t.s.a_2.getManT()) {
                            cachedResponse = dtbAdResponse;
                        }

                        // parse price points
                        extractPricePoints(dtbAdResponse);
                        // Copies the current price for later cached loads. If extraction failed,
                        // that is the earlier price, or an empty string when there was none.
                        cachedPrice = getKeyWordPrice();
                    } else {
                        // A null response clears both caches but leaves shouldRequest unchanged,
                        // so the next load requests again.
                        keyWord = null;
                        cachedResponse = null;
                        cachedPrice = null;
                    }

                    // Runs on both branches, so the listener hears "loaded" even when no bid came
                    // back.
                    listener.onLoaded(MA2AmazonAdapterBanner.this);
                }
            });
        }
    }
}
