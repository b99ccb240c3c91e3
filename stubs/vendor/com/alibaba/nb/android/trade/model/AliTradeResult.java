// Stand-in for the Alibaba trade SDK (not served by any registry): the result of a trade.
package com.alibaba.nb.android.trade.model;

public class AliTradeResult {
}
