/*
 * Checks that LogUtil at level 3 drops info and debug messages, keeps warn and error under the tag
 * "", formats arguments into the message, and logs nothing for a null error.
 */
package com.calratec.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
    @After
    public void resetLevel() {
        // The level is static, so it is restored to 1 to let later tests log as before.
        LogUtil.setLogLevel(1);
    }

    @Test
    public void dropsMessagesBelowTheLevelAndLogsTheRest() {
        LogUtil.setLogLevel(3);
        LogUtil.logInfo("info");
        LogUtil.logDebugFormat("debug", 1);
        LogUtil.logWarn("warn");
        LogUtil.logErrorFormat("error", 2);
        LogUtil.logError(null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("warn", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        // "error" with argument 2 is logged as "error 2 ", trailing space included.
        assertEquals("error 2 ", logs.get(1).msg);
    }
}
