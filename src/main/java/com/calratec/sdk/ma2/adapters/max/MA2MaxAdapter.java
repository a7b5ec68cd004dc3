package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import listener.AdListener;

/**
 * AppLovin MAX Mediator: what the MAX adapters share.
 */
public abstract class MA2MaxAdapter extends MA2BaseAdapter {
    // Handed to MAX with a view or a show; set by the mediation core.
    @Nullable
    public String customData;
    // Amazon's answer, handed in by the mediation core; the next load passes it to MAX.
    @Nullable
    public Object keyWord;
    @Nullable
    public MaxAd loadedAd;
    @Nullable
    public MaxError loadError;

    public MA2MaxAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        super(activity, info, listener);
    }

    // Banners drop their view here; the full-screen ads have none.
    public void destroyBannerView() {
    }

    // Loads make MAX views and ad objects.
    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return null != loadedAd ? loadedAd.getCreativeId() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBannerView();
        loadedAd = null;
        loadError = null;
    }
}
