/*
 * Builds URLs from a scheme and an authority with Android's Uri.Builder. apiHost and uploadHost
 * are public static fields read when each builder is made, so changing them affects only builders
 * created afterward.
 */
package com.evsato.android.module.function.network.base;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlBuilder {
    // The API and upload hosts: a setting (system property) can point them at another machine, e.g. a stand-in.
    public static String apiHost = System.getProperty("mglife.api.host", "api.shop.example");
    public static String uploadHost = System.getProperty("mglife.upload.host", "up.qiniu.com");

    private Uri.Builder builder;

    private static String getAuthority() {
        return apiHost;
    }

    public static UrlBuilder http() {
        return new UrlBuilder("http", getAuthority());
    }

    public static UrlBuilder https() {
        return new UrlBuilder("https", getAuthority());
    }

    protected UrlBuilder(String scheme, String authority) {
        // The authority is taken as already encoded, so a host with a port such as host:8080
        // passes through unchanged.
        builder = new Uri.Builder();
        builder.scheme(scheme).encodedAuthority(authority);
    }

    public UrlBuilder withVersion() {
        builder.appendPath("v2");
        return this;
    }

    public Uri build() {
        return builder.build();
    }


    /**
     * Returns null instead of throwing when the built string can't be parsed as a java.net.URI.
     */
    public URI toJavaUri() {
        URI requestUri = null;
        try {
            requestUri = new URI(build().toString());
        } catch (URISyntaxException ignore) {
        }
        return requestUri;
    }
}
