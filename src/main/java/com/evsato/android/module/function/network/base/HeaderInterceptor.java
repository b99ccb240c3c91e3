/*
 * Adds the same headers to every Retrofit request: one X-prefixed header per name in HEADER_NAMES,
 * plus User-Agent, an Accept header carrying a version, and a Cache-Control value that depends on
 * whether the device has a network connection.
 */
package com.evsato.android.module.function.network.base;

import android.content.Context;

import com.evsato.android.app.UserAgent;
import com.evsato.android.component.util.MobileClientInfo;
import com.evsato.android.component.util.NetStatusWatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit.RequestInterceptor;

public class HeaderInterceptor implements RequestInterceptor {

    private static final String[] HEADER_NAMES = {"APP", "VER", "BUILD", "UDID", "DEV", "CHAN", "OS", "NETCLS"};

    private Context context;
    private Class infoClass;

    public HeaderInterceptor(Context context) {
        this.context = context;
        this.infoClass = MobileClientInfo.class;
    }

    protected String getStorageName() {
        return "json_spice_service";
    }

    @Override
    public void intercept(RequestFacade request) {
        Map<String, Object> headers = getHeaderAgrumentHashMap();
        Set<Map.Entry<String, Object>> entrySet = headers.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            request.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        request.addHeader("User-Agent", UserAgent.USER_AGENT);
        request.addHeader("Accept", "application/json;versions=1");
        // With a connection, no-cache makes responses revalidate with the server. With none,
        // max-stale of 60*60*24*28 = 2419200 seconds lets the HTTP cache serve responses up to 28
        // days past their freshness.
        if (NetStatusWatcher.getNetStatus(context) != NetStatusWatcher.NetStatus._NONE) {
            request.addHeader("Cache-Control", "public, no-cache");
        } else {
            request.addHeader("Cache-Control", "public, max-stale=" + 60 * 60 * 24 * 28);
        }


    }

    /**
     * Each name is called by reflection as a static method of MobileClientInfo that takes a
     * Context, and its String result is stored under "X-" plus the name, so APP becomes X-APP. The
     * first exception ends the loop and is swallowed, but the headers gathered before it are still
     * sent: if DEV failed, only X-APP, X-VER, X-BUILD and X-UDID would be set.
     */
    private Map<String, Object> getHeaderAgrumentHashMap() {
        Map<String, Object> headers = new HashMap<>();
        try {
            for (int i = 0; i < HEADER_NAMES.length; i++) {
                String arg = (String) infoClass.getMethod(HEADER_NAMES[i], Context.class).invoke(null, context);
                headers.put("X-" + HEADER_NAMES[i], arg);
            }
        } catch (Exception ignore) {
        }
        return headers;
    }
}
