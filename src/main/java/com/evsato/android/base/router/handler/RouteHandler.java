package com.evsato.android.base.router.handler;

import android.content.Context;
import android.net.Uri;

import com.evsato.android.base.router.RouterResult;
import com.evsato.android.base.router.action.RouteAction;

/**
 * 所有路由执行的回调和拦截器都需要继承RouteHandler
 */
public abstract class RouteHandler implements RouteAction {

    /**
     * 路由执行成功回调
     *
     * @param result
     */
    public abstract void onSuccess(RouterResult result);

    /**
     * 路由执行失败回调
     *
     * @param code
     * @param message
     */
    public abstract void onFailure(int code, String message);

    /**
     * 在Router开始执行路由动作前触发此回调
     *
     * @param context
     * @param action
     */
    public abstract void onBeforeExecute(Context context, RouteAction action);

    /**
     * 在Router开始路由执行前触发此回调
     *
     * @param routerUri
     */
    public abstract void onRouteStart(Uri routerUri);

    /**
     * 在Router执行路由后触发此回调
     *
     * @param result
     */
    public abstract void onAfterExecute(RouterResult result);

    /**
     * 添加在执行路由动作前触发的监听器
     *
     * @param preRequestHandler
     */
    public abstract void addPreRequestListener(PreRequestListener preRequestHandler);
}
