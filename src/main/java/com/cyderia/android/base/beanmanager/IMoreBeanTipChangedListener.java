/*
 * Callback that receives a MarketInfo carrying a tip's message and name.
 */
package com.cyderia.android.base.beanmanager;

public interface IMoreBeanTipChangedListener {
    void onMoreBeanTipChanged(MarketInfo marketInfo);
}
