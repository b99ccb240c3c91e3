/*
 * Shows the trade SDK's cart page inside the layout's WebView. initViews enables JavaScript and
 * installs a chrome client that copies each page title into the toolbar. It then asks
 * IAliTradeService to render an AliTradeMyCartsPage in H5 mode into that WebView. Activity results
 * and back presses are passed to the SDK through AliTradeEvent, and onDestroy calls
 * AliTradeSDK.destory after the base teardown.
 */
package rec.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.alibaba.nb.android.trade.AliTradeEvent;
import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliOpenType;
import com.alibaba.nb.android.trade.model.AliTradeResult;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.uibridge.AliTradeMyCartsPage;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.webview.BridgeWebChromeClient;

import me.mglife.android.R;

import rec.ui.base.activity.BaseActivity;

public class TaobaoCartsActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;

    @Override
    public int getLayout() {
        return R.layout.act_taobao;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor();
        // The toolbar holds a single space until the WebView reports a page title.
        setupToolbar(" ");
        webView.getSettings().setJavaScriptEnabled(true);
        // BridgeWebChromeClient is subclassed rather than replaced, so its own title handling runs
        // through super before the toolbar is updated.
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setupToolbar(title);
            }
        });
        AliTradeShowParams aliTradeShowParams = new AliTradeShowParams(AliOpenType.H5, false);
        // Both callbacks are empty, so success or failure of the trade flow triggers no action in
        // this screen.
        AliTradeSDK.getService(IAliTradeService.class).show(
                this, webView, null, new AliTradeMyCartsPage(), aliTradeShowParams, null, null, new AliTradeProcessCallback() {

                    @Override
                    public void onTradeSuccess(AliTradeResult result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // hand the result over to the trade SDK
        AliTradeEvent.postEvent(4097, requestCode, resultCode, data);
        // CallbackContext receives the same request code, result code and data after AliTradeEvent
        // does.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK teardown runs after super.onDestroy has finished.
        AliTradeSDK.destory();
    }

    @Override
    public void onBackPressed() {
        // the trade SDK decides whether back navigation is handled here
        int result = AliTradeEvent.postEvent(4099, webView, this);
        // The screen handles back itself only when the call returns 4100. It then steps back in
        // the WebView history, or finishes the screen once no history is left. For any other value
        // this method does nothing more.
        if (4100 == result) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
