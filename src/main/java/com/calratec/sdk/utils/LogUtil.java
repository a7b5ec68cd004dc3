/*
 * Static log helpers gated by one global level: info passes at logLevel ≤1, debug ≤2, warn ≤3 and
 * error ≤4, so raising the level silences lower severities. Null messages are dropped, each Format
 * variant joins its arguments first, and logTest ignores its input.
 */
package com.calratec.sdk.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringLookup;

public class LogUtil {
    /**
     * The default of 1 lets all four levels through; 5 or more silences all of them.
     */
    public static int logLevel = 1;

    public static void logTest(String str) {
    }

    @NonNull
    public static String formatLogString(Object... args) {
        // Every argument is followed by a space, so ("a", 3) gives "a 3 " and no arguments give
        // "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
            sb.append(args[i]);
            sb.append(" ");
        }
        return sb.toString();
    }

    public static void logTestFormat(Object... args) {
        logTest(formatLogString(args));
    }

    /**
     * 普通日志打印
     */
    public static void logInfo(String str) {
        if (str == null) return;
        if (logLevel <= 1) {
            Log.i(StringLookup.lookup(""), str);
        }
    }

    public static void logInfoFormat(Object... args) {
        logInfo(formatLogString(args));
    }

    public static void logDebug(String str) {
        if (str == null) return;
        if (logLevel <= 2) {
            Log.d(StringLookup.lookup(""), str);
        }
    }

    public static void logDebugFormat(Object... args) {
        logDebug(formatLogString(args));
    }


    /**
     * 警告日志打印
     */
    public static void logWarn(String str) {
        if (str == null) return;
        if (logLevel <= 3) {
            Log.w(StringLookup.lookup(""), str);
        }
    }

    public static void logWarnFormat(Object... args) {
        logWarn(formatLogString(args));
    }


    /**
     * 错误警告日志打印
     */
    public static void logError(String str) {
        if (str == null) return;
        if (logLevel <= 4) {
            Log.e(StringLookup.lookup(""), str);
        }
    }

    public static void logErrorFormat(Object... args) {
        logError(formatLogString(args));
    }

    /**
     * No range check is made; any int is stored as is.
     */
    public static void setLogLevel(int logLevel) {
        LogUtil.logLevel = logLevel;
    }
}
