// Stand-in for the Alibaba trade SDK (not served by any registry): the user's order list page.
package com.alibaba.nb.android.trade.uibridge;

public class AliTradeMyOrdersPage extends AliTradeBasePage {

    private final int status;
    private final boolean allOrders;

    public AliTradeMyOrdersPage(int status, boolean allOrders) {
        this.status = status;
        this.allOrders = allOrders;
    }

    @Override
    public String getUrl() {
        return "https://www.trade.example/orders?status=" + status + "&all=" + allOrders;
    }
}
