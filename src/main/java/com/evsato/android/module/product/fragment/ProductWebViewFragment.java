/*
 * Shows product detail HTML in a web view set up for JavaScript, DOM storage and app cache, with
 * the app's user agent suffix. newInstance stores the url and the html. On first creation the html
 * goes through injectStyles, which inserts a script before the closing body tag and replaces the
 * currency sign, and is then loaded. onSaveInstanceState saves the web view state, and a recreated
 * view restores that state instead of loading again. isAtTop exposes the scroll position to
 * callers.
 */
package com.evsato.android.module.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.evsato.android.app.UserAgent;
import com.evsato.android.base.fragment.BaseFragment;
import com.evsato.android.module.function.params.OnlineParams;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;
import com.evsato.android.module.function.webview.view.ObservableWebView;

import me.mglife.android.R;

public class ProductWebViewFragment extends BaseFragment {

    private ObservableWebView webView;
    private String url;
    private String html;

    public static ProductWebViewFragment newInstance(String url, String html) {
        ProductWebViewFragment fragment = new ProductWebViewFragment();
        fragment.url = url;
        fragment.html = html;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_product_webview, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        webView = (ObservableWebView) view.findViewById(R.id.webView);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // The suffix is appended to the platform default rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + UserAgent.USER_AGENT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setWebViewClient(new JsBridgeClient(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins. url and html are set only by newInstance and are not saved, so this is
        // the branch that does not read them.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(url)) {
            // A non-empty url is used as the base, so relative links and assets in the html
            // resolve against it; otherwise the html loads with no base.
            webView.loadDataWithBaseURL(url, injectStyles(html), "text/html", "UTF-8", null);
        } else {
            webView.loadData(injectStyles(html), "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Uses the online parameter script when it is non-empty, with its top and bottom placeholders
     * replaced by 0px; otherwise it uses the default script, which sets body padding to zero.
     * String.replace inserts the script before every closing body tag in the html.
     */
    private String injectStyles(String html) {
        String defaultScript = "<script>document.body.style.paddingTop='0px';document.body.style.paddingBottom='0px';</script></body>";
        String injectScript;
        if (!TextUtils.isEmpty(OnlineParams.getParam(getActivity().getFilesDir().getPath(), "PostWebViewJSHookScript"))) {
            String top = "cla$top";
            String replacementTop = "0px";
            String bottom = "cla$bottom";
            String replacementBottom = "0px";
            injectScript = OnlineParams.getParam(getActivity().getFilesDir().getPath(), "PostWebViewJSHookScript").replace(top, replacementTop).replace(bottom, replacementBottom);
        } else {
            injectScript = defaultScript;
        }
        html = html.replace("</body>", injectScript + "</body>");
        // Every ￥ sign is replaced with the app's yuan string resource.
        html = html.replace("￥", getActivity().getString(R.string.yuan));
        return html;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public boolean isAtTop() {
        // A vertical scroll offset of zero counts as at top.
        return webView.getScrollY() == 0;
    }
}
