// Stand-in for the Alibaba trade SDK (not served by any registry): the result callback of a shown page.
package com.alibaba.nb.android.trade.callback;

import com.alibaba.nb.android.trade.model.AliTradeResult;

public interface AliTradeProcessCallback {

    void onTradeSuccess(AliTradeResult result);

    void onFailure(int code, String msg);
}
