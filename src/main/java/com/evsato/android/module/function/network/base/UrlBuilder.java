package com.evsato.android.module.function.network.base;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlBuilder {
    public static String apiHost = "api.shop.example";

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


    public URI toJavaUri() {
        URI requestUri = null;
        try {
            requestUri = new URI(build().toString());
        } catch (URISyntaxException ignore) {
        }
        return requestUri;
    }
}
