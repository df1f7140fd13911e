/*
 * Contract for binding one group item, including its expanded state.
 */
package com.alibaba.android.easyadapter.extra;

import java.util.Map;

public interface IExpandGroupDataBinder<T> {
    void bindDataToBinder(T data, int groupPosition, int childrenCount, boolean isExpanded, Map extras);
}
