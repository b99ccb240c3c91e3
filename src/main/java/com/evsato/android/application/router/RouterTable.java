/*
 * Defines the app's route constants and the handlers that RouterTable2 dispatches to. Each
 * @Route-annotated method is keyed as "priority|pathDepth|scheme|host|path", and each incoming Uri
 * is keyed as "scheme|host|path". isRouterKeyMatch compares the two, and getPriority reads the
 * leading number of a route key. Page requests go through launchPage: it checks login, resolves a
 * RouterPage, validates and redirects using that constant's annotation, then applies any intent
 * flags left in Router's one-shot cache before starting the Activity. Plain http and https links
 * fall through to BrowserActivity.
 */
package com.evsato.android.application.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.base.router.Route;
import com.evsato.android.base.router.RouterTable2;
import com.evsato.android.base.router.action.RouteAction;
import com.evsato.android.base.router.handler.RouteHandler;
import com.evsato.android.module.function.webview.activity.BrowserActivity;

import java.lang.reflect.Field;

public class RouterTable extends RouterTable2 {

    /////////LAUNCH HEADER
    public static final String SCHEME_DEFAULT = "mglife";

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    /**
     * 页面跳转
     */
    public static final String PATH_PAGE = "/page";

    public static final String PATH_REQUEST = "/request";
    /**
     * Query parameter holding the RouterPage constant name.
     */
    public static final String PATH_PARAM = "type";
    public static final String PATH_PARAM_LOGIN = "login";
    /**
     * Name of the redirect URL query parameter.
     */
    public static final String PATH_REDIRECT_PARAM = "redirect_url";
    public static final String PATH_NOTIFY = "/notify";
    public static final String PATH_SHARE_APP = "/share-app";

    // webview 分享主题
    public static final String PATH_SHARE_URL = "/share-url";
    public static final String PATH_SHARE_URL_PARAM_TITLE = "title";
    public static final String PATH_SHARE_URL_PARAM_TEXT = "text";
    public static final String PATH_SHARE_URL_PARAM_TARGET = "target";

    public static final String PATH_SHARE_URL_PARAM_IMAGE_URL = "imageUrl";
    public static final String PATH_SHARE_URL_PARAM_URL = "url";


    // webview 向具体页面
    public static final String PATH_SIGNIN = "/signin";
    public static final String PATH_ACTION = "/action";
    public static final String PATH_CHANNEL = "/channels/item";
    public static final String PATH_POST = "/posts/item";
    public static final String PATH_ITEM = "/items/";


    public static final String PARAM_URL = "url";
    public static final String PARAM_BROWSER_SHARE_FLAG = "share_flag";

    public static final String JS_CALLBACK = "callback";

    /////////LAUNCH HEADER






    /////////LAUNCH TYPE
    public static final String PAGE_MORE = "more";
    public static final String PAGE_BROWSER = "url";
    public static final String PAGE_NOTIFICATION = "Notification";
    public static final String PAGE_FEEDBACK = "Feedback";
    public static final String PAGE_ABOUT = "About";
    public static final String PAGE_LOGIN_MOBILE = "Login";
    public static final String PAGE_IDENTIFY = "Identify";
    public static final String PAGE_TYPE_INVITE = "TypeInvite";
    public static final String PAGE_TYPE_USER_INFORMATION = "UserInformation";
    public static final String PAGE_SET_USERNAME = "ChangeUserName";
    public static final String PAGE_PRODUCT = "item";

    public static final String PAGE_POST_COMMENT_LIST = "PostCommentList";
    public static final String PAGE_FAV_ITEM_LIST_EDIT = "FavProductCollection";
    public static final String PAGE_INVITATION_CODE = "code_fill";


    public static final String PATH_IDENTIFY_PARAM = "finish_direct";


    public static final String PAGE_REGISTER = "register";
    public static final String PAGE_AUTH_CODE = "auth_code";
    public static final String PAGE_SET_PSW = "set_psw";
    /////////LAUNCH TYPE




































    /////////ACTION
    public static final String ACTION_RUNTIME_INFO = "get_runtime_info";
    public static final String ACTION_LIKE_ITEM = "like_item";
    public static final String ACTION_LIKE_ITEM_PARAM_ITEM_ID = "item_id";
    public static final String ACTION_LIKE_ITEM_PARAM_LIKED = "liked";
    /////////ACTION

























    /////////LAUNCH DISPATCH

    @Override
    protected String getRouterKey(Uri uri) {
        // A URI without a host contributes an empty middle field, so the scheme mglife with path
        // /page keys as "mglife||/page".
        String host = uri.getHost();
        if (host == null) host = "";
        return new StringBuffer()
                .append(uri.getScheme())
                .append("|")
                .append(host)
                .append("|")
                .append(uri.getPath()).toString();
    }

    // Key layout: priority|pathDepth|scheme|host|path
    @Override
    protected String getRouterKey(Route route) {

        String scheme = route.scheme();
        // An empty scheme on the annotation falls back to SCHEME_DEFAULT, so routes without one
        // serve mglife URIs.
        if (TextUtils.isEmpty(scheme)) {
            scheme = RouterTable.SCHEME_DEFAULT;
        }

        return new StringBuffer("" + route.priority())
                .append("|")
                .append(route.pathDepth())
                .append("|")
                .append(scheme)
                .append("|")
                .append(route.host())
                .append("|")
                .append(route.path()).toString();
    }

    @Override
    protected int getPriority(String routerKey) {
        // For a route key "9|0|http||" the first field gives priority 9.
        String category = routerKey.split("\\|")[0];
        return Integer.parseInt(category);
    }

    @Override
    protected boolean isRouterKeyMatch(String routerUri, String actualRouterKey) {
        boolean result = false;

        // The -1 limit keeps empty fields, such as an empty host, so indexes 1 to 4 stay in place.
        String[] actualRouterKeys = actualRouterKey.split("\\|", -1);

        int actualParamLength = Integer.valueOf(actualRouterKeys[1]);
        String actualScheme = actualRouterKeys[2];
        String actualHost = actualRouterKeys[3];
        String actualPath = actualRouterKeys[4];

        String[] uriKeys = routerUri.split("\\|", -1);
        String uriScheme = uriKeys[0];
        String uriHost = uriKeys[1];
        String uriPath = uriKeys[2];

        // The host test is a substring check: a route host of "app" accepts any URI host that
        // contains "app", and an empty route host accepts all hosts.
        if (actualScheme.equals(uriScheme) && (TextUtils.isEmpty(actualHost) || uriHost != null && uriHost.contains(actualHost))) {

            // A depth of 0 accepts every path for the matching scheme and host.
            if (actualParamLength == 0) {
                result = true;
            } else {
                try {
                    // Compare the leading path segments; "{...}" segments match anything.
                    String[] actualPaths = actualPath.split("/");
                    String[] uriPaths = uriPath.split("/");
                    // split drops trailing empties and leaves an empty first element, so
                    // "/items/{id}" and "/items/42" both give three parts; with depth 2, index 1
                    // matches "items" and index 2 matches the placeholder.
                    if (actualPaths.length == uriPaths.length) {
                        for (int i = 1; i <= actualParamLength; i++) {
                            boolean pathMatch = actualPaths[i].equals(uriPaths[i]) || actualPaths[i].matches("\\{.*\\}");
                            if (!pathMatch) {
                                return result;
                            }
                        }
                        result = true;
                    }
                } catch (Exception e) {
                    // A depth larger than the segment count overruns the arrays; the exception is
                    // printed and the result stays false.
                    e.printStackTrace();
                }

            }

        }


        return result;
    }

    /////////LAUNCH DISPATCH


    /////////LAUNCH ACTION

    @Route(path = PATH_PAGE)
    public void launchPage(Context context, Uri uri, RouteHandler routeHandler) throws IllegalAccessException, NoSuchFieldException {
        // Routing stops here when login=true and no user is stored; the login screen opens
        // instead.
        boolean isLogin = needLogin(context, uri);
        if (isLogin) return;

        // valueOf matches the constant name exactly; a missing type passes null and throws
        // NullPointerException, and an unknown name throws IllegalArgumentException.
        RouterPage page = RouterPage.valueOf(uri.getQueryParameter(RouterTable.PATH_PARAM));
        if (page != null) {

            // Annotations on enum constants live on their public static fields, so reflection on
            // the constant's name reaches its @Route.
            Field field = page.getClass().getField(page.name());
            Route page1 = field.getAnnotation(Route.class);
            // isParamValid checks the annotation's requiredParams against the URI; a failure
            // throws instead of opening the page.
            if (page1 != null && !isParamValid(page1, uri))
                throw new IllegalAccessException("lack of required params");
            if (page1 != null) {
                String redirect_url = page1.redirectUrl();
                if (!TextUtils.isEmpty(redirect_url)) {
                    // The redirect replaces the whole URI, so the Activity sees only the redirect
                    // URL as its data.
                    uri = Uri.parse(redirect_url);
                }
            }

            Intent intent = new Intent(context, page.getRouterClass());
            intent.setData(uri);
            // Applies flags left in the cache and consumes them; later launches without a new
            // setCache get none.
            checkIntentFlag(intent);
            context.startActivity(intent);
        }
    }

    private boolean needLogin(Context context, Uri uri) {
        String login = uri.getQueryParameter(RouterTable.PATH_PARAM_LOGIN);
        // Only the exact text "true" asks for login; "1" or "TRUE" does not.
        if (!TextUtils.isEmpty(login) && login.equals("true")) {
            ConfigStore configStore = ConfigStore.getInstance(context);
            if (configStore.getUserInfo() == null) {
                Router.login(context, uri.toString());
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    private void checkIntentFlag(Intent intent) {
        try {
            Object intentFlag = Router.getCache(Router.KEY_INTENT_FLAG);
            if (intentFlag != null) {
                // A cached value that is not an Integer throws ClassCastException, which is
                // printed, and the Intent keeps its default flags.
                intent.setFlags((Integer) intentFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jsGetData(Context context, Uri uri, RouteHandler routeHandler) {


    }

    @Route(path = PATH_ACTION)
    public void webviewActionGetRuntimeInfo(Context context, Uri uri, RouteHandler routeHandler) {

        // The handler receives a listener that only writes a debug log line when called.
        routeHandler.addPreRequestListener(new RouteAction.PreRequestListener() {
            @Override
            public void onPreRequest(Context context) {
                Log.d("test", "on callback--------");
            }
        });
    }

    @Route(path = PATH_ACTION)
    public void webviewActionLikeItem(Context context, Uri uri, RouteHandler routeHandler) {

        // Applies the same login gate as launchPage; a signed-in user passes and the method ends.
        boolean isLogin = needLogin(context, uri);
        if (isLogin) return;
    }

    @Route(path = PATH_SHARE_URL, requiredParams = {PATH_SHARE_URL_PARAM_TITLE, PATH_SHARE_URL_PARAM_TEXT, PATH_SHARE_URL_PARAM_URL})
    public void webviewShareUrl(Context context, Uri uri, RouteHandler routeHandler) {
    }

    @Route(path = PATH_SHARE_APP)
    public void webviewShareAPP(Context context, Uri uri, RouteHandler routeHandler) {

    }

    @Route(path = PATH_NOTIFY)
    public void webviewNotify(Context context, Uri uri, RouteHandler routeHandler) {

    }

    @Route(path = PATH_SIGNIN)
    public void webviewSignIn(Context context, Uri uri, RouteHandler routeHandler) {

    }


    /**
     * Depth 0 with no path lets any http URI match whatever its path, provided the host check
     * passes; BrowserActivity.createIntent builds the Intent from the full URI.
     */
    @Route(scheme = RouterTable.SCHEME_HTTP, priority = 9, pathDepth = 0)
    public void browserHttp(Context context, Uri uri, RouteHandler routeHandler) {
        context.startActivity(BrowserActivity.createIntent(context, uri));
    }

    /**
     * Mirrors browserHttp for https links.
     */
    @Route(scheme = RouterTable.SCHEME_HTTPS, priority = 9, pathDepth = 0)
    public void browserHttps(Context context, Uri uri, RouteHandler routeHandler) {
        context.startActivity(BrowserActivity.createIntent(context, uri));
    }

    /////////LAUNCH ACTION
}
