/*
 * Abstract route table that maps keys to its own Route-annotated methods and dispatches a Uri to
 * the best match by reflection. initRouterMap keys each annotated method of the concrete subclass
 * with getRouterKey(Route). A lookup computes getRouterKey(Uri), keeps the matching key with the
 * highest getPriority, and checks the Route's required query parameters. parse then invokes that
 * method with the context, Uri and handler. Subclasses supply both key functions and the priority.
 */
package com.evsato.android.base.router;

import android.content.Context;
import android.net.Uri;

import com.evsato.android.base.router.action.CommonActions;
import com.evsato.android.base.router.action.RouteAction;
import com.evsato.android.base.router.handler.RouteHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class RouterTable2 {

    private Map<String, Method> routerMap;

    /**
     * create routerMap: String,Method
     */
    protected void initRouterMap() {
        // getDeclaredMethods covers only methods declared by the runtime subclass itself, not
        // inherited ones; two methods with the same key leave whichever was put last.
        Method[] allMethods = getClass().getDeclaredMethods();
        routerMap = new HashMap<>();
        for (Method method : allMethods) {
            Route route = method.getAnnotation(Route.class);
            if (null != route) {
                String key = getRouterKey(route);
                routerMap.put(key, method);
            }
        }
    }

    protected abstract String getRouterKey(Route route);

    protected abstract String getRouterKey(Uri uri);

    public boolean isMatch(String uriString) {
        Uri uri = Uri.parse(uriString);
        return isMatch(uri);
    }

    public boolean isMatch(Uri uri) {
        Method method = getRouterMapMethod(uri);
        if (null != method) {
            try {
                Route route = method.getAnnotation(Route.class);
                return isParamValid(route, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected boolean isParamValid(Route route, Uri uri) {
        boolean result = true;
        String[] require = route.requiredParams();
        for (String key : require) {
            String paramString = uri.getQueryParameter(key);
            // Only an absent parameter fails; one present with an empty value, such as "?id=" for
            // a required "id", still passes.
            if (null == paramString) {
                result = false;
                break;
            }
        }
        return result;
    }

    protected RouteAction parse(Context context, Uri routerUri, RouteHandler handler) {
        RouteAction action = handler;
        Method method = getRouterMapMethod(routerUri);
        if (null != method) {
            Route route = method.getAnnotation(Route.class);
            if (isParamValid(route, routerUri)) {
                try {
                    // A route method must accept (Context, Uri, RouteHandler); a different
                    // signature or an inaccessible method falls into a catch and yields
                    // EXEC_FAILED_ACTION, as does an exception thrown inside the method.
                    method.invoke(this, context, routerUri, handler);
                    if(null != handler){
                        // With a handler, the handler itself becomes the action, so its execute
                        // produces the final result.
                        return action;
                    }
                    action = CommonActions.SUCCESS_ACTION;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    action = CommonActions.EXEC_FAILED_ACTION;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    action = CommonActions.EXEC_FAILED_ACTION;
                } catch (Exception e) {
                    e.printStackTrace();
                    action = CommonActions.EXEC_FAILED_ACTION;
                }
            } else {
                action = CommonActions.PARAM_REQUIRED_ACTION;
            }
        } else {
            action = CommonActions.NO_ROUTE_ACTION;
        }
        return action;
    }


    private Method getRouterMapMethod(Uri routerUri) {
        if (null == routerMap || 0 == routerMap.size()) {
            initRouterMap();
        }
        Method result = null;
        String routerKey = getRouterKey(routerUri);
        // Starting at -1 means only keys with priority 0 or more can be chosen; the highest wins,
        // and on a tie the first seen in HashMap order stays. Example: matches with priorities 0
        // and 2 select the priority-2 key.
        int priority = -1;
        String key = null;
        for (String tempRouterMapKey : routerMap.keySet()) {
            if (isRouterKeyMatch(routerKey, tempRouterMapKey)) {
                int temp = getPriority(tempRouterMapKey);
                if (temp > priority) {
                    key = tempRouterMapKey;
                    priority = temp;
                }
            }
        }
        if (priority != -1) {
            result = routerMap.get(key);
        }
        return result;
    }

    protected abstract int getPriority(String tempRouterMapKey);

    protected boolean isRouterKeyMatch(String routerKey, String key) {
        // Default matching is exact string equality, so at most one key can match unless a
        // subclass overrides this.
        return key.equals(routerKey);
    }


}
