/*
 * Keeps the Amazon bid state shared by the banner, interstitial and video adapters below: the last
 * response, stored as an opaque keyWord object, and the price-point string taken from it.
 * Subclasses pass a response to extractPricePoints, read the price back through getKeyWordPrice,
 * and can restore a cached price with setPricePoints. getADT builds a parameter string from the
 * adapter's ID and ad network.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import adt.AdtBuilder;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBAdResponse;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import strings.StringLookup;

import listener.AdListener;

/**
 * Amazon Mediator.
 */
public abstract class MA2AmazonAdapter extends MA2BaseAdapter {
    @Nullable
    public Object keyWord = null;
    @Nullable
    public String pricePoints;

    public MA2AmazonAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener listener) {
        super(activity, adapterInfo, listener);
    }

    public final void resetKeyWord() {
        keyWord = null;
    }

    /**
     * A null argument is ignored, so restoring a null cached price keeps whatever price this
     * instance already holds.
     */
    public final void setPricePoints(String pricePoints) {
        if (pricePoints == null) {
            return;
        }
        this.pricePoints = pricePoints;
    }

    /**
     * Reads only the first ad in the response; an empty ad list or any SDK exception is swallowed
     * and leaves the previous price in place.
     */
    public final void extractPricePoints(DTBAdResponse dtbAdResponse) {
        if (dtbAdResponse == null) {
            return;
        }

        try {
            pricePoints = dtbAdResponse.getPricePoints(dtbAdResponse.getDTBAds().get(0));
        } catch (Exception ignored) {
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

    @Override
    @Nullable
    public String getCreativeID() {
        return null;
    }

    @Nullable
    public final Object getKeyWord() {
        return keyWord;
    }

    @NonNull
    public final String getKeyWordPrice() {
        // Never returns null, so callers get an empty string until a price has been parsed.
        return pricePoints != null ? pricePoints : "";
    }

    @Override
    @Nullable
    public String getADT() {
        AdtBuilder builder = new AdtBuilder();
        builder.params.put(StringLookup.get(""), StringLookup.get(""));
        builder.params.put(StringLookup.get(""), getID());
        builder.params.put(StringLookup.get(""), getAdNetwork());
        builder.params.put(StringLookup.get(""), getID());
        return builder.build();
    }
}
