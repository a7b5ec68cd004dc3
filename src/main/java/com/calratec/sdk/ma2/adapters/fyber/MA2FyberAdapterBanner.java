/*
 * Loads banners through the Fyber Inneractive SDK behind the base adapter contract. init starts
 * the SDK with a key from info.info. load creates an ad spot with a view unit controller, attaches
 * an events listener and a request listener, then requests an ad for info.id. On a successful
 * request a RelativeLayout is created and bound to the controller; getBannerView returns that
 * layout, and onLoaded is reported. Clicks map to onClicked, display errors to onShowFailed and
 * request errors to onLoadFailed, while the creative id is taken from impression data. onDestroy
 * destroys the controller, then the spot, and drops the layout.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import fyberinit.FyberInitListener;

import listener.AdListener;

import org.json.JSONObject;

import strings.StringLookup;

public final class MA2FyberAdapterBanner extends MA2BaseAdapter {

    public static final int DEFAULT_VALUE = 0;

    @Nullable
    public InneractiveAdViewUnitController unitController;
    @Nullable
    public InneractiveAdSpot adSpot;
    @Nullable
    public RelativeLayout bannerLayout;
    @Nullable
    public String creativeId;

    public MA2FyberAdapterBanner(@NonNull final Activity activity, @NonNull final MA2AdapterInfo info, @NonNull final AdListener adListener) {
        super(activity, info, adListener);
    }

    @Nullable
    @Override
    public View getBannerView() {
        // Null before a successful request, when the activity was gone at that moment, and after
        // onDestroy.
        return bannerLayout;
    }

    @Nullable
    @Override
    public String getCreativeID() {
        // Stays null until an impression arrives with impression data.
        return creativeId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unitController) {
            unitController.destroy();
            unitController = null;
        }
        if (null != adSpot) {
            adSpot.destroy();
            adSpot = null;
        }
        bannerLayout = null;
    }

    @Override
    public final void load() {
        // A missing or empty id fails at once with the fixed code -9999, and no spot or request is
        // created.
        if (null == info.id || info.id.isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.lookup(""), -9999);
                object.put(StringLookup.lookup(""), StringLookup.lookup(""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, object.toString());
            return;
        }
        // The spot, controller, listeners and request are all set up before requestAd is called at
        // the end of this method.
        adSpot = InneractiveAdSpotManager.get().createSpot();
        unitController = new InneractiveAdViewUnitController();
        adSpot.addUnitController(unitController);
        InneractiveAdRequest request = new InneractiveAdRequest(info.id);
        unitController.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
            // This overload ignores the impression; the overload with ImpressionData is the one
            // that records the creative id.
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdImpression(final InneractiveAdSpot inneractiveAdSpot, final ImpressionData impressionData) {
                // Null impression data leaves any earlier creativeId in place.
                if (null != impressionData) creativeId = impressionData.getCreativeId();
            }

            @Override
            public void onAdClicked(final InneractiveAdSpot inneractiveAdSpot) {
                listener.onClicked(MA2FyberAdapterBanner.this);
            }

            @Override
            public void onAdWillOpenExternalApp(final InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(final InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(final InneractiveAdSpot inneractiveAdSpot, final InneractiveUnitController.AdDisplayError adDisplayError) {
                // This looked-up text is used only when adDisplayError is null.
                String message = StringLookup.lookup("");
                if (null != adDisplayError) message = adDisplayError.getMessage();
                JSONObject object = new JSONObject();
                try {
                    object.put(StringLookup.lookup(""), message);
                } catch (Exception ignored) {
                }
                listener.onShowFailed(MA2FyberAdapterBanner.this, object.toString());
            }

            @Override
            public void onAdExpanded(final InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdResized(final InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdCollapsed(final InneractiveAdSpot inneractiveAdSpot) {

            }
        });
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // onLoaded fires even when no layout is bound, because the activity is gone or the
                // controller was destroyed, so getBannerView can still return null after a load.
                if (null != activityRef.get() && null != unitController) {
                    bannerLayout = new RelativeLayout(activityRef.get());
                    unitController.bindView(bannerLayout);
                }
                listener.onLoaded(MA2FyberAdapterBanner.this);
            }

            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                JSONObject object = new JSONObject();
                try {
                    // Only the enum ordinal is reported, so the number follows the declaration
                    // order of InneractiveErrorCode.
                    object.put(StringLookup.lookup(""), inneractiveErrorCode.ordinal());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2FyberAdapterBanner.this, object.toString());
            }
        });
        // The ad is requested only after both listeners are attached.
        adSpot.requestAd(request);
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
                // The init result reaches initCallback through FyberInitListener; unlike the
                // BidMachine path, no test mode is set here.
                InneractiveAdManager.initialize(activityRef.get(), key, new FyberInitListener(this, initCallback));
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
