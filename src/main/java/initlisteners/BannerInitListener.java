/*
 * Success is passed straight to the callback. A failure logs the adapter's ID with Unity's error
 * code and message, then reports false, so the callback gets one result for each outcome the SDK
 * reports.
 */
package initlisteners;

import androidx.annotation.NonNull;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import strings.StringLookup;

/**
 * Hands the Unity Ads initialization result to the adapter's init callback.
 */
public final class BannerInitListener implements IUnityAdsInitializationListener {
    @NonNull
    private final MA2BaseAdapter adapter;
    @NonNull
    private final MA2BaseAdapter.InitCallback callback;

    public BannerInitListener(@NonNull MA2BaseAdapter adapter, @NonNull MA2BaseAdapter.InitCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete() {
        callback.onResult(true);
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        LogUtil.logErrorFormat(StringLookup.lookup(""), adapter.getID(), error, message);
        callback.onResult(false);
    }
}
