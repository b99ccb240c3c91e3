/*
 * Static entry point for navigation. It wraps Router2 so callers can route from a string or a Uri,
 * and it builds RouterBuilder requests that use scheme SCHEME_DEFAULT and one of RouterTable's
 * paths. init() has to run before routing so that Router2 holds a RouterTable whose annotated
 * methods handle the routes. The page helpers put the target name into the type parameter along
 * with a login flag, and RouterTable.launchPage reads these back to choose a RouterPage and start
 * its Activity. A single lazily created instance also holds a one-shot cache, which lets a caller
 * leave a value such as intent flags for the next launch to consume.
 */
package com.evsato.android.application.router;

import android.content.Context;
import android.net.Uri;

import com.evsato.android.base.router.Router2;
import com.evsato.android.base.router.RouterBuilder;
import com.evsato.android.base.router.RouterResult;
import com.evsato.android.base.router.handler.RouteHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Router {
    public static final String KEY_CATEGORIES_NAME = "categoriesName";
    public static final String KEY_BILLBOARD = "billboard";
    public static final String KEY_TITLE = "title";
    /**
     * RouterTable.checkIntentFlag reads this cache key, casts its value to Integer and sets it as
     * the flags of the next page Intent.
     */
    public static final String KEY_INTENT_FLAG = "intent_flag";

    /**
     * Created on first use by either cache method and shared by every static caller through the
     * single instance.
     */
    private Map<String, Object> cache;

    private Router() {
    }

    /**
     * Holder idiom: Inner is initialised on the first call, and the JVM's class initialisation
     * creates the instance exactly once.
     */
    private static Router getInstance() {
        return Inner.instance;
    }

    public static void init() {
        Router2.setRouterTable(new RouterTable());
    }

    public static RouterResult route(Context context, String uri) {
        // A null string returns PARSE_FAILED without reaching Router2, because Uri.parse cannot
        // take null.
        if (uri == null) return RouterResult.PARSE_FAILED;
        return Router2.route(context, Uri.parse(uri));
    }

    public static RouterResult route(Context context, String uri, RouteHandler handler) {
        if (uri == null) return RouterResult.PARSE_FAILED;
        return Router2.route(context, Uri.parse(uri), handler);
    }

    /**
     * 路由执行
     */
    public static RouterResult route(Context context, Uri uriString) {
        return Router2.route(context, uriString);
    }

    public static RouterResult route(Context context, Uri uriString, RouteHandler handler) {
        return Router2.route(context, uriString, handler);
    }

    public static Object getCache(String name) {
        return getInstance().getCacheInternal(name);
    }

    public static void setCache(String name, Object obj) {
        getInstance().setCacheInternal(name, obj);
    }

    // Cached values are handed out once and then removed.
    public Object getCacheInternal(String name) {
        if (cache == null) cache = new HashMap<>();
        Object object = cache.get(name);
        // Only non-null hits are removed, so a stored null stays in the map; a missing name also
        // yields null.
        if (object != null) {
            cache.remove(name);
        }
        return object;
    }

    public void setCacheInternal(String name, Object obj) {
        if (cache == null) cache = new HashMap<>();
        cache.put(name, obj);
    }


    public static String getPath(Uri uri) {
        return uri.getPath();
    }

    public static String getType(Uri uri) {
        // Returns the type query parameter, the RouterPage constant name; for ?type=About this
        // gives "About".
        return uri.getQueryParameter(RouterTable.PATH_PARAM);
    }


    public static RouterBuilder builder(Context context) {
        return new RouterBuilder(context);
    }

    /**
     * Returns the builder unrouted so callers can append more params, unlike page(), which routes
     * at once.
     */
    public static RouterBuilder onPage(Context context, String type) {
        return builder(context)
                .scheme(RouterTable.SCHEME_DEFAULT)
                .path(RouterTable.PATH_PAGE)
                .appendParam(RouterTable.PATH_PARAM, type);
    }

    public static boolean page(Context context, String type) {
        return page(context, type, false);
    }

    public static boolean page(Context context, String type, boolean login) {
        return page(context, type, login, null);
    }

    public static boolean page(Context context, String type, HashMap<String, String> params) {
        return page(context, type, false, params);
    }

    /**
     * Builds a PATH_PAGE request carrying type and the login flag, adds any extra params, and
     * routes it; true means the RouterResult reported success.
     */
    public static boolean page(Context context, String type, boolean login, HashMap<String, String> params) {
        RouterBuilder routeBuilder = builder(context)
                .scheme(RouterTable.SCHEME_DEFAULT)
                .path(RouterTable.PATH_PAGE)
                .appendParam(RouterTable.PATH_PARAM, type)
                .appendBooleanParam(RouterTable.PATH_PARAM_LOGIN, login);
        if (params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> paramEntry = iterator.next();
                routeBuilder.appendParam(paramEntry.getKey(), paramEntry.getValue());
            }
        }
        return routeBuilder.route().isSuccess();
    }

    public static RouterBuilder onShareApp(Context context) {
        return builder(context).scheme(RouterTable.SCHEME_DEFAULT).path(RouterTable.PATH_SHARE_APP);
    }

    public static RouterBuilder onShareUrl(Context context) {
        return builder(context).scheme(RouterTable.SCHEME_DEFAULT).path(RouterTable.PATH_SHARE_URL);
    }

    public static RouterBuilder onNotify(Context context) {
        return builder(context).scheme(RouterTable.SCHEME_DEFAULT).path(RouterTable.PATH_NOTIFY);
    }

    public static RouterBuilder onSigin(Context context) {
        return builder(context).scheme(RouterTable.SCHEME_DEFAULT).path(RouterTable.PATH_SIGNIN);
    }

    public static RouterBuilder onAction(Context context) {
        return builder(context).scheme(RouterTable.SCHEME_DEFAULT).path(RouterTable.PATH_ACTION);
    }

    // ==========页面===============================================
    public static boolean topics(Context context, int id) {
        return true;
    }

    public static boolean postCommentList(Context context, String postItemId) {
        // The comment list page gets the post id under the id param.
        return onPage(context, RouterTable.PAGE_POST_COMMENT_LIST).appendParam("id", postItemId).route().isSuccess();
    }

    public static boolean browser(Context context, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        // Login defaults to true here, so launchPage sends a signed-out user to login instead of
        // opening the browser page.
        return page(context, RouterTable.PAGE_BROWSER, true, params);
    }

    public static boolean browser(Context context, String url, boolean login) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        return page(context, RouterTable.PAGE_BROWSER, login, params);
    }

    public static boolean login(Context context, String s) {
        // Opens the login screen directly rather than through a route.
        rec.helper.login.Navigator.openLogin(context);
        return true;
    }

    public static boolean login(Context context) {
        rec.helper.login.Navigator.openLogin(context);
        return true;
    }

    public static boolean userType(Context context, boolean finishDirect) {
        // finish_direct travels as a boolean param to the Identify page.
        return onPage(context, RouterTable.PAGE_IDENTIFY).appendBooleanParam(RouterTable.PATH_IDENTIFY_PARAM, finishDirect).route().isSuccess();
    }

    private static class Inner {
        public static final Router instance = new Router();
    }
}
