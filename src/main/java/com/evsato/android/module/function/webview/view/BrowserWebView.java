/*
 * Configured WebView that runs the in-app browser. It enables JavaScript and storage, appends the
 * app user agent, sends navigations through PageClient, and answers file-chooser requests with an
 * image picker whose result the host activity feeds back. For each navigation, PageClient decides
 * whether to finish the activity after a back press, route it through Router, open an external
 * app, or let the WebView load it. TouchTracker shares touch state with PageClient so that
 * user-started navigations can be told apart from others. Results and errors reach page JavaScript
 * through loaded javascript: URLs that name a callback function.
 */
package com.evsato.android.module.function.webview.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.UserAgent;
import com.evsato.android.application.router.Router;
import com.evsato.android.base.router.handler.BooleanRouteAction;
import com.evsato.android.component.util.IntentResolver;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;
import com.evsato.android.module.function.webview.bridge.handler.NetworkRequestHandler;
import com.evsato.android.module.function.webview.helper.DownloadHandler;
import com.evsato.android.module.function.webview.helper.TaobaoJumper;

import io.valuesfeng.picker.engine.GlideEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rec.constants.RequestCodes;
import rec.util.PageTracker;

public class BrowserWebView extends ObservableWebView {

    public static final String TAG = BrowserWebView.class.getSimpleName();

    private PageClient pageClient;
    private FileChooserClient chromeClient;
    private TouchTracker touchListener;
    private PageListener pageListener;
    /**
     * True until the first touch. While it is true, every intercepted address is recorded as
     * visited; after any touch, recording stops for good.
     */
    private boolean userTouched = true;
    /**
     * Callback name saved by a sign-in request. It is called once on the next
     * notifyAuthorizationChanged and then cleared.
     */
    private String pendingCallback = null;

    public BrowserWebView(Context context) {
        super(context);
        initWebView();
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    private void initWebView() {
        // sync cookie
        CookieSyncManager.createInstance(getContext().getApplicationContext());

        // The context must be an Activity, or this cast throws; PageClient and the picker both
        // need the Activity.
        pageClient = new PageClient((Activity) getContext());
        chromeClient = new FileChooserClient();
        setWebViewClient(pageClient);
        setWebChromeClient(chromeClient);
        setDownloadListener(new DownloadHandler(this));

        WebSettings settings = getSettings();
        // Appends to the platform default agent string, so the default text stays and the app
        // suffix follows it.
        settings.setUserAgentString(settings.getUserAgentString() + UserAgent.USER_AGENT);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);

        // below KitKat images are turned on again in onPageFinished
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }

        touchListener = new TouchTracker();
        setOnTouchListener(touchListener);
    }

    /**
     * Returns null until the page has opened a file chooser; each new request replaces the stored
     * callback.
     */
    public ValueCallback<Uri[]> getValueCallback() {
        return chromeClient.getUploadCallback();
    }

    public WebChromeClient.FileChooserParams getFileChooserParams() {
        return chromeClient.getFileChooserParams2();
    }

    private class FileChooserClient extends WebChromeClient {
        public ValueCallback<Uri[]> uploadCallback;
        public FileChooserParams fileChooserParams;

        public WebChromeClient.FileChooserParams getFileChooserParams2() {
            return fileChooserParams;
        }

        public ValueCallback<Uri[]> getUploadCallback() {
            return uploadCallback;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // The callback is stored so that the host activity's onActivityResult can deliver the
            // picked Uris, matched by RequestCodes.code. Returning true tells the WebView that the
            // chooser is handled here.
            this.uploadCallback = valueCallback;
            this.fileChooserParams = fileChooserParams;
            io.valuesfeng.picker.Picker.from((Activity) getContext())
                    .singleChoice()
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(RequestCodes.code);
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            // Page console levels are mapped to Log levels under TAG, and returning true marks
            // each message as handled.
            if (consoleMessage.message() != null) {
                switch (consoleMessage.messageLevel()) {
                    case TIP: {
                        Log.v(TAG, consoleMessage.message());
                        break;
                    }
                    case LOG: {
                        Log.i(TAG, consoleMessage.message());
                        break;
                    }
                    case DEBUG: {
                        Log.d(TAG, consoleMessage.message());
                        break;
                    }
                    case WARNING: {
                        Log.w(TAG, consoleMessage.message());
                        break;
                    }
                    case ERROR: {
                        Log.e(TAG, consoleMessage.message());
                        break;
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (pageListener != null) {
                pageListener.onTitleReceived(view, title);
            }
        }
    }

    public void setListener(PageListener listener) {
        this.pageListener = listener;
    }

    /**
     * The back flag is set before going back, so the next intercepted navigation is checked by
     * isBackToVisited. The method returns false when there is no history, which lets the caller
     * close the activity.
     */
    public boolean handleBackPressed() {
        pageClient.markBackPressed();
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void resume() {
        notifyAuthorizationChanged();
    }

    /**
     * Fires the saved sign-in callback once, then calls the page's global
     * onAuthorizationStateChanged; both receive a null result.
     */
    public void notifyAuthorizationChanged() {
        if (pendingCallback != null) {
            callJsResult(pendingCallback, (Object) null);
            pendingCallback = null;
        }
        callJsResult("onAuthorizationStateChanged", (Object) null);
    }

    /**
     * Builds a javascript: URL that calls callback(null, json), with the error argument first and
     * null. If ConfigStore.toJson throws IOException, the callback receives a ResultParsingError
     * instead.
     */
    public void callJsResult(String callback, Object result) {
        try {
            loadUrl("javascript: " + callback + "(null, " + ConfigStore.getInstance(getContext()).toJson(result) + ");");
        } catch (IOException e) {
            callJsError(callback, "ResultParsingError", "Cannot parsing result");
        }
    }

    /**
     * Reads pairs as name/value entries and sets each as a string property on a new Error, which
     * is passed as the only argument. The count must be even, because i steps by two and reads
     * i+1. For example, ("cb","name","E","message","M") loads javascript: cb((function () { var
     * err = new Error(); err.name = 'E'; err.message = 'M'; return err; })());
     */
    private void callJsError(String callback, String... pairs) {
        String command = "javascript: " + callback + "((function () { var err = new Error(); ";
        for (int i = 0; i != pairs.length; i += 2) {
            command += "err." + pairs[i] + " = '" + pairs[i + 1] + "'; ";
        }

        loadUrl(command + "return err; })());");
    }

    public void callJsError(String callback, String error, String message) {
        callJsError(callback, "name", error, "message", message);
    }

    private class PageClient extends JsBridgeClient {
        /**
         * Addresses recorded while userTouched is true. Duplicates are kept, and the list only
         * grows.
         */
        private List<String> visitedUrls = new ArrayList<>();
        private boolean backPressed;

        public PageClient(Activity activity) {
            super(activity);
        }

        /**
         * Records the url while no touch has happened. Then, if back was just pressed and the url
         * is in the list, it finishes the activity and reports the navigation as handled. Because
         * recording comes first, before any touch every navigation right after a back press
         * matches. The back flag is cleared either way, so it applies to one navigation only.
         */
        private boolean isBackToVisited(String url) {
            if (userTouched) {
                visitedUrls.add(url);
            }
            if (backPressed && visitedUrls.contains(url)) {
                ((Activity) BrowserWebView.this.getContext()).finish();
                backPressed = false;
                return true;
            }
            backPressed = false;
            return false;
        }

        public void markBackPressed() {
            backPressed = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String urlPattern) {
            // This block only tracks events. For hierarchical links with a url parameter, the
            // inner path picks the event; String.valueOf turns a null path into "null", so the
            // switch does not throw.
            if (Uri.parse(urlPattern).isHierarchical() && !TextUtils.isEmpty(Uri.parse(urlPattern).getQueryParameter("url"))) {
                switch (String.valueOf(Uri.parse(Uri.parse(urlPattern).getQueryParameter("url")).getPath())) {
                    case "/credit/all_sign":
                        PageTracker.onEvent(getActivity(), "签到_点击所有日签",null,null);
                        break;
                    case "/credit/gifts":
                        PageTracker.onEvent(getActivity(), "签到_点击去兑换",null,null);
                        break;
                    case "/credit/share_sign":
                        HashMap map=new HashMap<>();
                        map.put("日签日期",Uri.parse(Uri.parse(urlPattern).getQueryParameter("url")).getQueryParameter("sign_date"));
                        PageTracker.onEvent(BrowserWebView.this.getContext(), "日签_点击分享",null,map);
                        break;
                }
            }

            // The touch flag is consumed here, so only the first navigation after a touch counts
            // as user-started.
            boolean touched = touchListener.touched;
            touchListener.touched = false;
            String url = urlPattern.replace(" ", "");
            if (isBackToVisited(url)) {
                return true;
            }

            final Uri target = Uri.parse(url);
            // For app links, routeUri is tried first unless the path is /signin or /notify.
            // Otherwise Router.route runs with a condition that handles those two paths and
            // returns false for any other path. A success on either branch consumes the
            // navigation.
            if (isMglifeUri(target)) {
                // /signin and /notify are handled below, routeUri would take them as plain routes
                boolean ownPath = "/signin".equals(Router.getPath(target)) || "/notify".equals(Router.getPath(target));
                if (!ownPath && routeUri(view, target)
                        || Router.route(view.getContext(), target, new BooleanRouteAction() {
                    @Override
                    public boolean checkCondition(Context context) {
                        boolean b = false;
                        switch (Router.getPath(target)) {
                            case "/notify": {
                                b = handleNotify(view, target);
                                break;
                            }
                            case "/signin": {
                                b = handleSignIn(view, target);
                                break;
                            }
                        }
                        return b;
                    }
                }).isSuccess()) {
                    return true;
                }
            }

            // Links flagged for NetworkRequestHandler are never offered to other apps. Unflagged
            // links go to an external app or a resolved view intent only when the navigation
            // followed a touch.
            boolean isNetworkUri = NetworkRequestHandler.hasFlag(target);
            Intent intent = null;
            if (!isNetworkUri) {
                if (touched) {
                    if (TaobaoJumper.openInTaobao(getActivity(), target)) {
                        return true;
                    }
                    intent = IntentResolver.resolveViewIntent(BrowserWebView.this.getContext(), target);
                }
            }
            // A resolved intent starts its activity only when it names a component other than the
            // host activity's class. false is still returned afterwards, so the WebView also loads
            // the link.
            if (intent != null) {
                ComponentName component = intent.getComponent();
                if (component != null && !BrowserWebView.this.getContext().getClass().getName().equals(component.getClassName())) {
                    view.getContext().startActivity(intent);
                }
            } else if (!NetworkRequestHandler.isValidUrl(url)) {
                return true;
            }
            return false;
        }

        private boolean handleSignIn(WebView view, Uri uri) {
            // always update callback
            String callback = uri.getQueryParameter("callback");
            // The callback is kept only if it is a dotted chain of JavaScript identifiers:
            // app.onLogin or $cb_1 pass, while alert(1) or a.b- become null.
            pendingCallback = callback != null && callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*") ? callback : null;

            ConfigStore configStore = ConfigStore.getInstance(BrowserWebView.this.getContext());

            // Without user info, the callback waits until a later resume calls
            // notifyAuthorizationChanged; with user info, it fires now. Either way the request
            // counts as handled.
            if (configStore.getUserInfo() == null) {
                // not login, redirect to login
                Router.login(BrowserWebView.this.getContext());
            } else {
                notifyAuthorizationChanged();
            }

            return true;
        }

        /**
         * Treats only name=notifysignin as handled. Any other name, or no name, returns false, so
         * the Router.route condition fails.
         */
        private boolean handleNotify(WebView view, Uri uri) {
            boolean handled = false;

            String name = uri.getQueryParameter("name");
            if (name != null) {
                if (name.equals("notifysignin")) {
                    handled = true;

                    String on = uri.getQueryParameter("on");
                    if (on == null) {
                    }

                    String hour = uri.getQueryParameter("hour");
                    if (hour == null) {
                    }
                }
            }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("web->", "onPageStarted");
            if (pageListener != null) {
                pageListener.onPageStarted2(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("web->", "onPageFinished");
            if (pageListener != null) {
                pageListener.onPageFinished2(view, url);
            }
            // The check makes this a one-time switch: later pages find image loading already on.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * Any touch event, including a move or a release, marks the next navigation as user-started
     * and stops visited-address recording. Returning false lets the WebView still receive the
     * event.
     */
    private class TouchTracker implements View.OnTouchListener {
        private boolean touched = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userTouched = false;

            touched = true;
            return false;
        }
    }

    /**
     * setListener stores a single listener, and a new one replaces the old. Without a listener,
     * these page events are dropped.
     */
    public interface PageListener {
        void onTitleReceived(WebView view, String title);

        void onPageStarted2(WebView view, String url, Bitmap favicon);

        void onPageFinished2(WebView view, String url);
    }
}
