// Stand-in for the BidMachine SDK (io.bidmachine): its entry point, initialization and test mode.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BidMachine {
    // Whether test mode is on, as the app last set it.
    public static boolean testMode = false;

    private BidMachine() {
    }

    // Starts the SDK for the app's source id and tells the callback when it is ready.
    public static void initialize(Context context, String sourceId, InitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }

    public static void setTestMode(boolean on) {
        testMode = on;
    }
}
