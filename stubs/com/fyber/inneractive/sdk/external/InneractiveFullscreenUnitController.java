// Stand-in for the Fyber Marketplace SDK's full-screen unit controller: shows the ad, rewards a played video, then dismisses.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListenerWithImpressionData> {
    private InneractiveFullscreenVideoContentController videoController;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        videoController = controller;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    /**
     * Ignores the activity, unlike the real SDK, which shows the ad in it.
     */
    public void show(Activity activity) {
        display(() -> {
            if (rewardedListener != null && videoController != null) {
                rewardedListener.onAdRewarded(spot);
            }
            eventsListener.onAdDismissed(spot);
        });
    }
}
