/*
 * Base handler with no-op stage callbacks. Its onBeforeExecute runs the registered
 * PreRequestListeners, and its execute reports SUCCESS unless overridden.
 */
package com.evsato.android.base.router.handler;

import android.content.Context;
import android.net.Uri;

import com.evsato.android.base.router.RouterResult;
import com.evsato.android.base.router.action.RouteAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用此类时必须注意需要覆盖execute方法，若不覆盖则默认为成功回调
 */
public abstract class RouteHandlerAdapter extends RouteHandler {
    /**
     * Stays null until the first addPreRequestListener call, so getPreRequestHandlers returns null
     * when none were added.
     */
    List<PreRequestListener> preRequestListeners;

    @Override
    public void onRouteStart(Uri routerUri) {

    }

    @Override
    public void onBeforeExecute(Context context, RouteAction action) {
        if (null != preRequestListeners) {
            // Listeners run in the order they were added, just before Router2 executes the action.
            for (PreRequestListener preRequestHandler : preRequestListeners) {
                preRequestHandler.onPreRequest(context);
            }
        }
    }

    @Override
    public void onAfterExecute(RouterResult result) {
    }

    @Override
    public void addPreRequestListener(PreRequestListener preRequestHandler) {
        if (null == preRequestListeners) {
            preRequestListeners = new ArrayList<>();
        }
        this.preRequestListeners.add(preRequestHandler);
    }

    public List<PreRequestListener> getPreRequestHandlers() {
        return preRequestListeners;
    }

    @Override
    public RouterResult execute(Context context) {
        // Returning SUCCESS means Router2 calls onSuccess whenever a route method matched and ran
        // with this handler passed in.
        return RouterResult.SUCCESS;
    }
}
