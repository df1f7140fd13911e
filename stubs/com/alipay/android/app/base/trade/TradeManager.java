// Stand-in for the cashier SDK's TradeManager: the running trades by id.
package com.alipay.android.app.base.trade;

import android.util.SparseArray;

public class TradeManager {
    private static final TradeManager instance = new TradeManager();
    private final SparseArray<Trade> trades = new SparseArray<Trade>();

    public static TradeManager getInstance() {
        return instance;
    }

    public synchronized Trade getTradeByBizId(int bizId) {
        return trades.get(bizId);
    }
}
