// Stand-in for the Fyber Marketplace SDK's entry point: starts the SDK for an app id.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    // Starts when given a context and an app id; answers on the main thread.
    public static void initialize(Context context, String appId, InneractiveInitListener listener) {
        boolean success = context != null && appId != null && !appId.isEmpty();
        post(() -> listener.onInitFinished(success));
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
