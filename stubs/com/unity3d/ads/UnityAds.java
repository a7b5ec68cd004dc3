// Stand-in for the Unity Ads SDK's entry point, written from the adapters' calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Initializes, loads and shows at once, answering with the ids passed in. A show plays the ad
 * through: it starts, is clicked and completes. Each switch, set by a test or the example, changes
 * only the next answer.
 */
public final class UnityAds {
    public static boolean failNextInit;
    public static boolean failNextLoad;
    public static boolean failNextShow;
    public static boolean skipNextShow;

    private UnityAds() {
    }

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { VIDEO_PLAYER_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        if (failNextInit) {
            failNextInit = false;
            listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "game " + gameId + " failed to initialize");
        } else {
            listener.onInitializationComplete();
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (failNextLoad) {
            failNextLoad = false;
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill for " + placementId);
        } else {
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (failNextShow) {
            failNextShow = false;
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.VIDEO_PLAYER_ERROR, "cannot play " + placementId);
            return;
        }
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowClick(placementId);
        UnityAdsShowCompletionState state = skipNextShow ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED;
        skipNextShow = false;
        listener.onUnityAdsShowComplete(placementId, state);
    }
}
