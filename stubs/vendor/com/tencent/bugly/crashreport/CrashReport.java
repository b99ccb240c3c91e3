// Stand-in for Tencent Bugly (not served by any registry): crash reporting set-up.
// Keeps what it is given; no report is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static boolean debug;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }
}
