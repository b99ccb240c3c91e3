/*
 * Classifies the active connection as none, Wi-Fi or mobile.
 */
package com.evsato.android.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatusWatcher {

    public enum NetStatus {
        /**
         * MobileClientInfo.NETCLS strips the leading underscore from these names.
         */
        _NONE, _WIFI, _MOBILE
    }

    public static NetStatus getNetStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetStatus._NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as _MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetStatus._WIFI : NetStatus._MOBILE;
    }
}
