// Stand-in for the Alibaba trade SDK (not served by any registry): the WebChromeClient of trade pages
// (a plain WebChromeClient: the stand-in's pages need no bridge).
package com.alibaba.sdk.android.webview;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
}
