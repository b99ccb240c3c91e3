/*
 * Fluent builder that assembles a routing Uri from a scheme, authority, path and query parameters,
 * then either returns it or passes it straight to Router2.route with no handler.
 */
package com.evsato.android.base.router;

import android.content.Context;
import android.net.Uri;

public class RouterBuilder {
    Context context;
    Uri.Builder builder;
    /**
     * Records whether authority was called, so build can supply an empty one.
     */
    private boolean authoritySet = false;

    private RouterBuilder() {
    }

    public RouterBuilder(Context context) {
        this.context = context;
        builder = Uri.EMPTY.buildUpon();
    }

    public RouterBuilder scheme(String scheme) {
        builder.scheme(scheme);
        return this;
    }

    public RouterBuilder authority(String authority) {
        builder.authority(authority);
        authoritySet = true;
        return this;
    }

    public RouterBuilder path(String path) {
        builder.path(path);
        return this;
    }

    public RouterBuilder appendBooleanParam(String key, boolean value) {
        // The boolean is appended as the text "true" or "false".
        builder.appendQueryParameter(key, "" + value);
        return this;
    }

    public RouterBuilder appendParam(String key, String value) {
        builder.appendQueryParameter(key, value);
        return this;
    }

    public Uri build() {
        // With no authority given, an empty one is set before building; this happens once, since
        // authority then marks it set.
        if (!authoritySet) {
            authority("");
        }
        return builder.build();
    }

    public RouterResult route() {
        return Router2.route(context, build());
    }
}
