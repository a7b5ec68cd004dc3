// Stand-in for the Fyber Marketplace SDK's unit controller: displays the spot's ad and reports its events.
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController<L extends InneractiveAdEventsListener> {
    // Set by a test or the example: the next display enters the error state with this message.
    public static String nextDisplayError;

    L eventsListener;
    InneractiveAdSpot spot;

    public void setEventsListener(L listener) {
        eventsListener = listener;
    }

    public void destroy() {
        eventsListener = null;
    }

    // On the main thread: the error state if one was asked for, else the impression, a click and then the unit's own events.
    void display(Runnable then) {
        String error = nextDisplayError;
        nextDisplayError = null;
        InneractiveAdManager.post(() -> {
            if (eventsListener == null) {
                return;
            }
            if (error != null) {
                eventsListener.onAdEnteredErrorState(spot, new AdDisplayError(error));
                return;
            }
            eventsListener.onAdImpression(spot, spot.impressionData);
            eventsListener.onAdClicked(spot);
            then.run();
        });
    }

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
