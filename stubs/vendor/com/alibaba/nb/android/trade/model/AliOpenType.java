// Stand-in for the Alibaba trade SDK (not served by any registry): how a page is opened (in a WebView or
// in the trade client app).
package com.alibaba.nb.android.trade.model;

public enum AliOpenType {
    H5, Native
}
