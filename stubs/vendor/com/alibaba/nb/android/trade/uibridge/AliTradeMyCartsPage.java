// Stand-in for the Alibaba trade SDK (not served by any registry): the user's shopping cart page.
package com.alibaba.nb.android.trade.uibridge;

public class AliTradeMyCartsPage extends AliTradeBasePage {

    @Override
    public String getUrl() {
        return "https://www.trade.example/carts";
    }
}
