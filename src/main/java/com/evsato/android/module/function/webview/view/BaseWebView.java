/*
 * Base WebView that applies shared settings in every constructor: a plain chrome client, no
 * over-scroll effect, and mixed-content compatibility mode on Lollipop and later. It also keeps a
 * typed reference to the JsBridgeClient set as the WebViewClient, which callers reach through
 * getJsBridgeClient.
 */
package com.evsato.android.module.function.webview.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsato.android.module.function.webview.bridge.JsBridgeClient;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        // Subclasses may replace this client; BrowserWebView does so after the super constructor
        // returns.
        setWebChromeClient(new WebChromeClient());
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private JsBridgeClient webViewClient;

    /**
     * use {@link #setWebViewClient(JsBridgeClient)}
     */
    @Override
    @Deprecated
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        webViewClient = (JsBridgeClient) client;
    }

    public void setWebViewClient(JsBridgeClient client) {
        super.setWebViewClient(client);
        webViewClient = client;
    }

    /**
     * Returns null until a client has been set.
     */
    public JsBridgeClient getJsBridgeClient() {
        return webViewClient;
    }
}
