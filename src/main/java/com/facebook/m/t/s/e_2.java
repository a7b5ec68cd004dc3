package com.facebook.m.t.s;

import com.calratec.sdk.utils.LogUtil;

/**
 * Records how long the SDK's reports take.
 */
public final class e_2 {
    private e_2() {
    }

    // Logs the time since startMillis under the report's name.
    public static void tgFiTCBPE(long startMillis, String name) {
        LogUtil.logDebugFormat(name, System.currentTimeMillis() - startMillis);
    }
}
