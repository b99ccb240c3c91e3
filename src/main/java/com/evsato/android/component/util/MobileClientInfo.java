/*
 * Collects app and device facts as strings: package name, version name and code, Android ID, maker
 * and model, distribution channel, OS release and network class. Every value is looked up again on
 * each call, with nothing cached. Version lookups go through getPackageInfo and fall back to empty
 * or 0 when it fails.
 */
package com.evsato.android.component.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mcxiaoke.packer.helper.PackerNg;

/**
 * 客户端信息。APP、VER、BUILD、UDID、DEV、CHAN、OS、NETCLS 由 HeaderInterceptor 按名字反射调用，
 * 作为 X-APP 等请求头，必须是 static String NAME(Context)。
 */
public class MobileClientInfo {

    public static String APP(Context context) {
        return context.getPackageName();
    }

    public static String VER(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    public static String BUILD(Context context) {
        return String.valueOf(getVersionCode(context));
    }

    public static String UDID(Context context) {
        // The device's ANDROID_ID from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String DEV(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 渠道：先取打包写入的渠道，没有时取 manifest 的 UMENG_CHANNEL。
     */
    public static String CHAN(Context context) {
        String channel = PackerNg.getMarket(context);
        // Falls back when the packed market value is null or empty; the result is null if the
        // manifest has no UMENG_CHANNEL either.
        if (TextUtils.isEmpty(channel)) {
            channel = ActivityChecker.getMetaData(context, "UMENG_CHANNEL");
        }
        return channel;
    }

    public static String OS(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String NETCLS(Context context) {
        // Drops the leading underscore of the enum name, so _WIFI gives WIFI and _NONE gives NONE.
        return NetStatusWatcher.getNetStatus(context).name().substring(1);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read, so BUILD then returns "0".
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 例如 "3.0.1(301)"。
     */
    public static String getAppVersionWithCode(Context context) {
        return VER(context) + "(" + getVersionCode(context) + ")";
    }

    /**
     * 指定包名的应用是否已安装。
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 only tests whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
