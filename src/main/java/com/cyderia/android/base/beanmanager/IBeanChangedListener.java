/*
 * Callback that receives a new bean count as a long.
 */
package com.cyderia.android.base.beanmanager;

public interface IBeanChangedListener {
    void onChanged(long beanCount);
}
