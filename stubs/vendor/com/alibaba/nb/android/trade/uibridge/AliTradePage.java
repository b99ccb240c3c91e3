// Stand-in for the Alibaba trade SDK (not served by any registry): a page given by its address.
package com.alibaba.nb.android.trade.uibridge;

public class AliTradePage extends AliTradeBasePage {

    private final String url;

    public AliTradePage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
