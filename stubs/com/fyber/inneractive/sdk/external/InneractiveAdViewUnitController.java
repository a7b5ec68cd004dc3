// Stand-in for the Fyber Marketplace SDK's banner unit controller: binds the ad's view into a layout.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController<InneractiveAdViewEventsListenerWithImpressionData> {
    public void bindView(ViewGroup layout) {
        layout.addView(new View(layout.getContext()));
        display(() -> {
        });
    }
}
