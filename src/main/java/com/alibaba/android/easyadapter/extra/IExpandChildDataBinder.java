/*
 * Contract for binding one child item into its row view.
 */
package com.alibaba.android.easyadapter.extra;

import java.util.Map;

public interface IExpandChildDataBinder<T> {
    void bindDataToBinder(T data, int groupPosition, int childPosition, int childrenCount, Map extras);
}
