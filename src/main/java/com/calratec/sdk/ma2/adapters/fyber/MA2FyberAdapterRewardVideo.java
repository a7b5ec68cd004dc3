/*
 * Loads and shows a full-screen rewarded video through the Inneractive SDK and forwards its
 * events, including the reward, to the AdListener given to the constructor. init must succeed
 * first: it reads an app ID from the adapter info and starts the SDK, with a FyberInitListener
 * receiving the outcome. load wraps a video content controller in a fullscreen unit controller,
 * sets the events and reward listeners on it, attaches it to a new ad spot and requests an ad for
 * info.id. A request listener reports load success or failure. isReady, show and onDestroy all act
 * on the spot that load keeps.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import strings.StringLookup;

import listener.AdListener;

import org.json.JSONObject;

import fyberinit.FyberInitListener;

public final class MA2FyberAdapterRewardVideo extends MA2BaseAdapter {
    @Nullable
    public InneractiveAdSpot adSpot;
    @Nullable
    public InneractiveFullscreenUnitController fullscreenController;
    @Nullable
    public String creativeId;

    public MA2FyberAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener adListener) {
        super(activity, adapterInfo, adListener);
    }

    @Override
    public final void load() {
        // A missing or empty placement ID ends the load immediately, without building any SDK
        // object.
        if (info.id == null || info.id.isEmpty()) {
            // The anonymous JSONObject subclass adds the code -9999 and a message in its
            // initialiser; a JSONException from put is swallowed, so fields may be missing from
            // the string.
            listener.onLoadFailed(this, new JSONObject() {{
                try {
                    put(StringLookup.get(""), -9999);
                    put(StringLookup.get(""), StringLookup.get(""));
                } catch (Exception e) {
                }
            }}.toString());
            return;
        }

        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        fullscreenController = new InneractiveFullscreenUnitController();
        // The content controller must be in place before the unit controller joins the spot below.
        fullscreenController.addContentController(videoContentController);

        fullscreenController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, @Nullable ImpressionData impressionData) {
                // Recording the creative ID before onShown lets a listener read getCreativeID
                // during that callback; an impression without data leaves the old value.
                if (impressionData != null)
                    creativeId = impressionData.getCreativeId();
                listener.onShown(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                // Ad Clicked
                listener.onClicked(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                // Ad dismissed
                listener.onClosed(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                // Ad entered an error state
                String error = StringLookup.get("");
                if (adDisplayError != null) {
                    error = adDisplayError.getMessage();
                }
                // The anonymous initialiser below may only capture effectively final locals, and
                // error is reassigned above, hence this copy.
                String finalError = error;

                listener.onShowFailed(MA2FyberAdapterRewardVideo.this, new JSONObject() {{
                    try {
                        put(StringLookup.get(""), finalError);
                    } catch (Exception e) {
                    }
                }}.toString());
            }
        });

        // Reward listener
        fullscreenController.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                // Unlike the other callbacks, onRewarded is called without the adapter as an
                // argument.
                listener.onRewarded();
            }
        });

        // The spot is created only after both listeners are on the controller, so the controller
        // it receives is fully configured.
        adSpot = InneractiveAdSpotManager.get().createSpot();
        adSpot.addUnitController(fullscreenController);

        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                listener.onLoaded(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // Request failed
                listener.onLoadFailed(MA2FyberAdapterRewardVideo.this, new JSONObject() {{
                    try {
                        // The error is sent as the enum constant's ordinal, its index in
                        // InneractiveErrorCode, not its name, so the value shifts if the constants
                        // are reordered.
                        put(StringLookup.get(""), inneractiveErrorCode.ordinal());
                    } catch (Exception e) {
                    }
                }}.toString());
            }
        });

        // Make a request
        InneractiveAdRequest request = new InneractiveAdRequest(info.id);
        adSpot.requestAd(request);
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public final void init(@NonNull InitCallback initCallback) {
        // With no info map there is no app ID to read, so init fails without calling the SDK.
        if (null == info.info) {
            initCallback.onResult(false);
            return;
        }

        try {
            // If the stored value is not a String, the cast throws ClassCastException, which is
            // logged below and reported as false.
            String appID = (String) info.info.get(StringLookup.get(""));
            if (null == appID || appID.isEmpty()) {
                initCallback.onResult(false);
                return;
            }
            // The callback gets no answer here; it is passed with this adapter to
            // FyberInitListener.
            InneractiveAdManager.initialize(activityRef.get(), appID, new FyberInitListener(this, initCallback));
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringLookup.get(""), e.getMessage());
            initCallback.onResult(false);
        }
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public @Nullable
    String getCreativeID() {
        return creativeId;
    }

    @Override
    public boolean isReady() {
        return adSpot != null && adSpot.isReady();
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the controller, then the spot; clearing the fields makes
        // isReady false and show report failure after destruction.
        super.onDestroy();

        if (null != fullscreenController) {
            fullscreenController.destroy();
            fullscreenController = null;
        }

        if (null != adSpot) {
            adSpot.destroy();
            adSpot = null;
        }
    }

    @Override
    public void show() {
        // If the activity reference yields null there is nothing to show the ad on, so the show
        // fails.
        if (adSpot == null || activityRef.get() == null) {
            listener.onShowFailed(this, StringLookup.get(""));
            return;
        }
        if (adSpot.isReady()) {
            // Safe to cast, as load adds only a fullscreen unit controller to the spot.
            InneractiveFullscreenUnitController fullscreenUnitController = (InneractiveFullscreenUnitController) adSpot.getSelectedUnitController();
            fullscreenUnitController.show(activityRef.get());
            return;
        }
        listener.onShowFailed(this, StringLookup.get(""));
    }
}
