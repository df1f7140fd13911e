/*
 * Picks a view creator class for a given data item and position.
 */
package com.alibaba.android.easyadapter.binder;

public interface IViewCreatorSelector<T> {

  Class<?> getViewCreatorClass(T data, int position);
}
