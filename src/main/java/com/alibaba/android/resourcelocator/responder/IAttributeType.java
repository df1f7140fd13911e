/*
 * Converts a query string into a typed value, selected by a numeric type code.
 */
package com.alibaba.android.resourcelocator.responder;

public interface IAttributeType<T> extends IBaseConfigType<T> {

    int getType();

    Object getValue(String value);
}
