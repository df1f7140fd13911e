/*
 * Declares two methods an implementer supplies, neither returning a value.
 */
package com.cyderia.android.trend;

/**
 * 通用型控制组件，比如:改变范围弹出列表
 */
public interface TrendCommonCtrl {

    public void showChangeRangeDialog();

    public void setScrollMargin(int scrollMargin);
}
