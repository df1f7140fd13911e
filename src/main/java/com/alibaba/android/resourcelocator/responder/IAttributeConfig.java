/*
 * One URI query parameter spec: its name, extra key, value type, requiredness and default value.
 */
package com.alibaba.android.resourcelocator.responder;

public interface IAttributeConfig<T> extends IBaseConfigType<T> {

    String getName();

    String getMapping_key();

    IAttributeType getType();

    boolean isRequired();

    String getDefaultValue();

}
