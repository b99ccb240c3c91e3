package com.evsato.android.module.function.upgrade.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestUtil {

    /**
     * The installed version code (what the upgrade check compares), 0 when it can't be read.
     */
    public static int getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
