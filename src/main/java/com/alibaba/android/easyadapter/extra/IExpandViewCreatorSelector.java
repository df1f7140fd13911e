/*
 * Contract for choosing a child view creator class from the item's positions.
 */
package com.alibaba.android.easyadapter.extra;

public interface IExpandViewCreatorSelector<T> {
    public Class<?> getViewCreatorClass(T item, int groupPosition, int childPosition);
}
