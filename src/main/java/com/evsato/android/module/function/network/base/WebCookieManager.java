/*
 * A java.net.CookieManager that reads and writes cookies through the WebView's cookie store.
 * Cookies set on HTTP client responses become visible to WebViews, and WebView cookies are sent on
 * those requests. A single instance is created lazily by the holder class, and enable() installs
 * it as the JVM default CookieHandler.
 */
package com.evsato.android.module.function.network.base;

import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现okhttp和webview共享cookie
 */
public class WebCookieManager extends CookieManager {
    private boolean synced = false;

    private android.webkit.CookieManager webCookieManager;

    private WebCookieManager(CookieStore store,
                             CookiePolicy cookiePolicy) {
        super(null, cookiePolicy);
        webCookieManager = android.webkit.CookieManager.getInstance();
    }

    private static class InstanceHolder {
        private static WebCookieManager instance = new WebCookieManager(null,
                CookiePolicy.ACCEPT_ALL);
    }

    public static WebCookieManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sets the default handler only on the first call; later calls just return this. OkHttpConfig
     * calls it for every client it builds.
     */
    public WebCookieManager enable() {
        if (!synced)
            CookieHandler.setDefault(this);
        synced = true;
        return this;
    }

    /**
     * Null arguments are ignored. Every Set-Cookie or Set-Cookie2 value, in any letter case, is
     * written to the WebView store under the full request URL, then one sync is requested. Two
     * Set-Cookie values, a=1 and b=2, give two setCookie calls and one sync; a response without
     * cookie headers triggers no sync.
     */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders)
            throws IOException {
        if (uri == null || responseHeaders == null)
            return;
        String url = uri.toString();
        boolean processed = false;

        for (String headerKey : responseHeaders.keySet()) {
            if (headerKey == null)
                continue;

            if (headerKey.equalsIgnoreCase("Set-Cookie2")
                    || headerKey.equalsIgnoreCase("Set-Cookie")) {
                for (String headerValue : responseHeaders.get(headerKey)) {
                    // save cookies
                    webCookieManager.setCookie(url, headerValue);
                }
                processed = true;
            }
        }

        if (processed) {
            CookieSyncManager.getInstance().sync();

        }
    }

    /**
     * Unlike put, null arguments throw. The WebView's cookie string for the URL, such as "a=1;
     * b=2", is returned as a single Cookie header value. With no cookies the map is empty.
     */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders)
            throws IOException {
        if (uri == null || requestHeaders == null)
            throw new IllegalArgumentException("Argument is null");

        String url = uri.toString();

        Map<String, List<String>> cookieMap = new HashMap<>();

        // get whatever cookies the webCookieManager has for the url
        String cookies = webCookieManager.getCookie(url);

        if (cookies != null) {
            List<String> cookieList = Arrays.asList(cookies);
            cookieMap.put("Cookie", cookieList);
        }

        return cookieMap;
    }

    /**
     * put and get go straight to the WebView store, so any caller asking for a CookieStore gets
     * UnsupportedOperationException.
     */
    @Override
    public CookieStore getCookieStore() {
        throw new java.lang.UnsupportedOperationException();
    }
}
