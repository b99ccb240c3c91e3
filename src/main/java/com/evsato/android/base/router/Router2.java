/*
 * Singleton router that resolves a Uri to a RouteAction through the installed RouterTable2, runs
 * it, and reports each stage to interceptors and an optional per-call handler. A call goes
 * resolve, then execute, then notifyResult, and at every stage the interceptors hear it before the
 * handler. Only the handler gets onSuccess or onFailure. A table must be installed with
 * setRouterTable before routing; otherwise resolve throws and the static route methods turn that
 * into ROUTE_FAILED.
 */
package com.evsato.android.base.router;

import android.content.Context;
import android.net.Uri;

import com.evsato.android.base.router.action.RouteAction;
import com.evsato.android.base.router.handler.RouteHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过路由表RouterTable2来解析路由Uri，并执行对应的路由动作。
 */
public class Router2 {
    /**
     * Interceptors are called on every route, in list order, ahead of the per-call handler.
     */
    private List<RouteHandler> interceptors = new ArrayList<>();
    private RouterTable2 table;

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily without locking.
     */
    private static class InstanceHolder {
        private static final Router2 instance = new Router2();
    }

    // private
    private Router2() {
    }

    private static Router2 getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * 执行路由
     *
     * @param context
     * @param routerUri
     * @return
     */
    public static RouterResult route(Context context, Uri routerUri) {
        return route(context, routerUri, null);
    }
    /**
     * 执行路由
     *
     * @param context
     * @param routerUri
     * @return
     */
    public static RouterResult route(Context context, Uri routerUri, RouteHandler handler) {
        // Any exception from resolve, execute or a callback is printed and the shared ROUTE_FAILED
        // is returned without being passed to any callback.
        try {
            return getInstance().doRoute(context, routerUri, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RouterResult.ROUTE_FAILED;
    }

    private RouterResult doRoute(Context context, Uri routerUri, RouteHandler handler) {
        RouteAction action = resolve(context, routerUri, handler);
        RouterResult result = execute(context, action, handler);
        notifyResult(result, handler);
        return result;
    }

    private RouteAction resolve(Context context, Uri routerUri, RouteHandler handler) {
        if (null == table) {
            throw new RuntimeException("Should set a BaseRouter Table to the BaseRouter before using it!");
        }
        for (RouteHandler interceptor : interceptors) {
            interceptor.onRouteStart(routerUri);
        }
        if (null != handler) {
            handler.onRouteStart(routerUri);
        }

        // When a handler is given and the matched table method runs, parse returns that handler
        // itself as the action, so the handler's own execute decides the result.
        return table.parse(context, routerUri, handler);
    }

    private RouterResult execute(Context context, RouteAction action, RouteHandler handler) {
        for (RouteHandler interceptor : interceptors) {
            interceptor.onBeforeExecute(context, action);
        }
        if (null != handler) {
            handler.onBeforeExecute(context, action);
        }
        // The base parse never returns null here: it returns either the handler or one of the
        // CommonActions constants.
        return action.execute(context);
    }

    private void notifyResult(RouterResult result, RouteHandler handler) {
        for (RouteHandler interceptor : interceptors) {
            interceptor.onAfterExecute(result);
        }
        if (null != handler) {
            handler.onAfterExecute(result);
            if (result.isSuccess()) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(result.getCode(), result.getMessage());
            }
        }
    }

    public static void setRouterTable(RouterTable2 table) {
        // The route map is built before the table is stored; a null table throws here, and this
        // call is outside route's exception handling.
        table.initRouterMap();
        getInstance().table = table;
    }

    public static RouterTable2 getRouterTable() {
        return getInstance().table;
    }

}
