/*
 * Intercepts every URL the page tries to load and routes it by path to native handlers. /request
 * proxies an HTTP call, /action runs a page action, /share-url and /share-app share content, /page
 * and /items/ open app screens, and any other path goes to Router.route. Paths that no route
 * accepts are opened with Router.browser instead. The handlers get this client back and answer the
 * page through callJs or callJsString, which run a JavaScript function call through loadUrl. The
 * ShareHandler is built on first use and kept, so releaseShare and both share paths work on the
 * same instance.
 */
package com.evsato.android.module.function.webview.bridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.module.function.webview.bridge.handler.NetworkRequestHandler;
import com.evsato.android.module.function.webview.bridge.handler.ShareHandler;
import com.evsato.android.module.function.webview.bridge.handler.WebViewActions;

import org.json.JSONObject;

import rec.helper.login.Navigator;

/**
 * app与web交互的通道
 */
public class JsBridgeClient extends WebViewClient {

    private Activity activity;
    private ShareHandler shareHelper;

    public JsBridgeClient(Activity a) {
        this.activity = a;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Rapid repeated loads reported by ClickThrottle are dropped entirely, yet true is still
        // returned so the WebView does not load them either.
        if (!ClickThrottle.isDoubleClick()) {
            Uri uri = Uri.parse(url);
            boolean result = routeUri(view, uri);
            if (!result) {
                Router.browser(view.getContext(), url, false);
            }
        }
        // Returning true means the WebView never follows a link by itself; every URL is either
        // handled natively or sent to the browser.
        return true;
    }

    public boolean isMglifeUri(Uri uri) {

        return "mglife".equals(uri.getScheme());
    }

    protected boolean routeUri(WebView view, Uri uri) {
        // String.valueOf turns a null path into the text "null", which falls to the default branch
        // instead of making the switch throw.
        String path = String.valueOf(Router.getPath(uri));
        switch (path) {
            case "/request":
                return handleRequest(view, uri);
            case "/action":
                return handleAction(view, uri);
            case "/share-url":
                return handleShareUrl(view, uri);
            case "/share-app":
                return handleShareApp(view, uri);
            case "/page":
                // The type query parameter picks the screen, and each screen reads its own id
                // parameter. An unknown or missing type is handed to Router.route, whose success
                // decides whether the browser fallback runs.
                if ("item".equals(uri.getQueryParameter("type"))) {
                    Navigator.openProduct(getActivity(), uri.getQueryParameter("item_id"));
                } else if ("post".equals(uri.getQueryParameter("type"))) {
                    Navigator.openPost(getActivity(), uri.getQueryParameter("post_id"));
                } else if ("channel".equals(uri.getQueryParameter("type"))) {
                    Navigator.openColumnsDetail(getActivity(), uri.getQueryParameter("channel_id"));
                } else if ("collection".equals(uri.getQueryParameter("type"))) {
                    Navigator.openPostCollection(getActivity(), uri.getQueryParameter("collection_id"));
                } else {
                    return Router.route(view.getContext(), uri).isSuccess();
                }
                break;
            default:
                // Every "/items/" is removed from the path, so "/items/123" opens product "123".
                if (path.contains("/items/")) {
                    Navigator.openProduct(getActivity(), path.replace("/items/", ""));
                } else {
                    return Router.route(view.getContext(), uri).isSuccess();
                }
                break;
        }
        // Cases that opened a screen end here and report true, so the browser fallback is not
        // used.
        return true;
    }

    /**
     * 请求格式: /request?url=xxxx[&params=xxxx][&header=xxxx][&method=xxxx][&tag=xxxx][&callback=xxxx]
     */
    protected boolean handleRequest(WebView view, Uri uri) {
        // Always reports success: the request outcome reaches the page later through its callback,
        // never through the browser fallback.
        NetworkRequestHandler.proxyRequest(getClient(), view, uri);
        return true;
    }

    protected boolean handleAction(WebView view, Uri uri) {
        WebViewActions.dispatch(getClient(), view, uri);
        return true;
    }

    protected boolean handleShareUrl(WebView view, Uri uri) {
        getShareHelper().share(getClient(), view, uri);
        return true;
    }

    protected boolean handleShareApp(WebView view, Uri uri) {
        getShareHelper().shareApp(getClient(), view, uri);
        return true;
    }


    public Activity getActivity() {
        return activity;
    }

    private JsBridgeClient getClient() {
        return this;
    }

    /**
     * Created lazily; later calls return the same handler, so sharing and releaseShare use the
     * same ShareManager.
     */
    private ShareHandler getShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHandler();
        }

        return shareHelper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns image loading on once a page finishes if the settings had it off; the setting then
        // stays on for later pages of this WebView.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * Dismisses any share loading indicator; when nothing has been shared yet, this first creates
     * the handler.
     */
    public void releaseShare() {
        getShareHelper().release();
    }

    /**
     * A null object sends nothing, so the page function is not called at all.
     */
    public void callJs(WebView view, String functionName, JSONObject jObject) {
        if (jObject != null) {
            callJsString(view, functionName, jObject.toString());
        }
    }

    public void callJsString(WebView view, String functionName, String param) {

        StringBuilder js = new StringBuilder();
        // The parameter is pasted in unquoted: an object such as {"a":1} with name cb gives
        // "javascript: cb({"a":1});", so a string must arrive already quoted.
        js.append("javascript: ").append(functionName).append("(").append(param).append(");");
        view.loadUrl(js.toString());
    }

}
