/*
 * Stateless RouteAction constants, each ignoring the Context and returning one fixed shared
 * RouterResult. RouterTable2.parse uses them to report a completed route method, a failed
 * invocation, missing parameters or no matching route.
 */
package com.evsato.android.base.router.action;

import android.content.Context;

import com.evsato.android.base.router.RouterResult;

public class CommonActions {

    /**
     * Chosen when a route method ran and no handler was supplied.
     */
    public static final RouteAction SUCCESS_ACTION = new RouteAction() {
        @Override
        public RouterResult execute(Context context) {
            return RouterResult.SUCCESS;
        }
    };

    public static final RouteAction EXEC_FAILED_ACTION = new RouteAction() {
        @Override
        public RouterResult execute(Context context) {
            return RouterResult.EXEC_FAILED;
        }
    };
    public static final RouteAction PARSE_FAILED_ACTION = new RouteAction() {
        @Override
        public RouterResult execute(Context context) {
            return RouterResult.PARSE_FAILED;
        }
    };
    /**
     * Chosen when the matched Route lists a required query parameter that is missing from the Uri.
     */
    public static final RouteAction PARAM_REQUIRED_ACTION = new RouteAction() {
        @Override
        public RouterResult execute(Context context) {
            return RouterResult.PARAM_REQUIRED;
        }
    };
    public static final RouteAction NO_ROUTE_ACTION = new RouteAction() {
        @Override
        public RouterResult execute(Context context) {
            return RouterResult.NO_ROUTE;
        }
    };
}
