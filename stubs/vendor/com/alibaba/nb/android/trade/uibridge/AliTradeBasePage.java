// Stand-in for the Alibaba trade SDK (not served by any registry): a trade page, known by its web address.
package com.alibaba.nb.android.trade.uibridge;

public abstract class AliTradeBasePage {

    public abstract String getUrl();
}
