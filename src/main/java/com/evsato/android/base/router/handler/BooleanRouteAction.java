/*
 * Handler whose execute reports SUCCESS when checkCondition returns true and CALLBACK_FAILED when
 * it returns false or throws. Its success and failure callbacks do nothing.
 */
package com.evsato.android.base.router.handler;

import android.content.Context;

import com.evsato.android.base.router.RouterResult;

public abstract class BooleanRouteAction extends RouteHandlerAdapter {

    @Override
    public void onSuccess(RouterResult result) {

    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public RouterResult execute(Context context) {
        RouterResult result = RouterResult.SUCCESS;
        try {
            boolean condition = checkCondition(context);
            if (!condition) {
                result = RouterResult.CALLBACK_FAILED;
            }
        } catch (Exception e) {
            // A thrown exception is printed and treated the same as a false condition.
            e.printStackTrace();
            result = RouterResult.CALLBACK_FAILED;
        }
        return result;
    }

    public abstract boolean checkCondition(Context context);
}
