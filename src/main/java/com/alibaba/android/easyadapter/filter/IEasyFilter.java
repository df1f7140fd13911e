/*
 * Strategy that copies items matching a keyword from originalData into destData.
 */
package com.alibaba.android.easyadapter.filter;

import java.util.List;

public interface IEasyFilter<T> {
    void performFiltering(CharSequence keyword, List<T> originalData, List<T> destData);
}
