// Stand-in for the Alibaba trade SDK (not served by any registry): how to show a page.
package com.alibaba.nb.android.trade.model;

public class AliTradeShowParams {

    private final AliOpenType openType;
    private final boolean closeAfterTrade;

    public AliTradeShowParams(AliOpenType openType, boolean closeAfterTrade) {
        this.openType = openType;
        this.closeAfterTrade = closeAfterTrade;
    }
}
