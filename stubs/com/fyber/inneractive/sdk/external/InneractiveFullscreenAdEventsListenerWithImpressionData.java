// Stand-in for the Fyber Marketplace SDK's full-screen events listener.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListenerWithImpressionData extends InneractiveAdEventsListener {
    void onAdDismissed(InneractiveAdSpot spot);
}
