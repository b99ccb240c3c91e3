/*
 * Contract for a routing step: execute with a Context and return the RouterResult that Router2
 * reports.
 */
package com.evsato.android.base.router.action;

import android.content.Context;

import com.evsato.android.base.router.RouterResult;

public interface RouteAction {
    public RouterResult execute(Context context);

    public interface PreRequestListener {
        void onPreRequest(Context context);
    }
}
