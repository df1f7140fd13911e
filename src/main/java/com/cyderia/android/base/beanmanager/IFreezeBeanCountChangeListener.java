/*
 * Callback that receives an updated frozen bean count as an int.
 */
package com.cyderia.android.base.beanmanager;

public interface IFreezeBeanCountChangeListener {

    void onFreezeBeanCountChanged(int freezeBeanCount);
}
