// Stand-in for the Alibaba trade SDK (not served by any registry): the service that shows trade pages.
// With a WebView the page's address is loaded into it; without one (the trade client app) nothing
// can be opened here, and the callback is told so with the page's address.
package com.alibaba.nb.android.trade.uibridge;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;

import java.util.Map;

public class IAliTradeService {

    /**
     * Code given to onFailure when no WebView is there to show the page.
     */
    public static final int NO_CLIENT = 1;

    public void show(Activity activity, WebView webView, WebViewClient webViewClient, AliTradeBasePage page,
                     AliTradeShowParams showParams, Map<String, String> taokeParams, Map<String, String> exParams,
                     AliTradeProcessCallback callback) {
        if (webView == null) {
            show(activity, page, showParams, taokeParams, exParams, callback);
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        webView.loadUrl(page.getUrl());
    }

    public void show(Activity activity, AliTradeBasePage page, AliTradeShowParams showParams,
                     Map<String, String> taokeParams, Map<String, String> exParams, AliTradeProcessCallback callback) {
        if (callback != null) {
            callback.onFailure(NO_CLIENT, page.getUrl());
        }
    }
}
