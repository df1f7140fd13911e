/*
 * Fills a config object from raw data, returning whether binding succeeded.
 */
package com.alibaba.android.resourcelocator.responder;

public interface IBaseConfigType<T> {

    boolean bindData(T data);
}
