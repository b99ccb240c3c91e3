/*
 * Thin wrappers over android.util.Log: log and debug write at debug level, i at info level, and e
 * and error at error level, always under TAG.
 */
package com.evsato.android.component.util;

import android.util.Log;

/**
 * 日志输出，未给 tag 时用 TAG。
 */
public class LogUtils {
    private static final String TAG = "mglife";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
