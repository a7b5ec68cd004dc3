// Stand-in for the Fyber Marketplace SDK's ad spot: requests an ad for a spot id for the unit controller added to it.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    // Set by a test or the example: the next request fails with this code.
    public static InneractiveErrorCode nextRequestError;

    private RequestListener requestListener;
    private InneractiveUnitController<?> unitController;
    // The filled ad's data; null until a request fills.
    ImpressionData impressionData;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController<?> controller) {
        unitController = controller;
        controller.spot = this;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    // Answers on the main thread: fills with a creative for the request's spot id, unless a failure was asked for.
    public void requestAd(InneractiveAdRequest request) {
        InneractiveErrorCode error = nextRequestError;
        nextRequestError = null;
        InneractiveAdManager.post(() -> {
            if (requestListener == null) {
                return;
            }
            if (error != null) {
                requestListener.onInneractiveFailedAdRequest(this, error);
                return;
            }
            impressionData = new ImpressionData("cr-" + request.spotId);
            requestListener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public boolean isReady() {
        return impressionData != null;
    }

    public InneractiveUnitController<?> getSelectedUnitController() {
        return unitController;
    }

    public void destroy() {
        requestListener = null;
        unitController = null;
        impressionData = null;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }
}
