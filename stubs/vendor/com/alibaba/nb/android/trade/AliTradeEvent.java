// Stand-in for the Alibaba trade SDK (not served by any registry): events the host activity hands
// over (activity results, back presses). The stand-in opens no screens of its own, so it handles none.
package com.alibaba.nb.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

public class AliTradeEvent {

    /**
     * Answer to an event the trade pages do not handle: the host goes on by itself.
     */
    public static final int NOT_HANDLED = 4100;

    public static int postEvent(int event, WebView webView, Activity activity) {
        return NOT_HANDLED;
    }

    public static int postEvent(int event, int requestCode, int resultCode, Intent data) {
        return NOT_HANDLED;
    }
}
