package com.alibaba.android.mvvm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field which is annotated with UIData annotation means its content will be shown on UI
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface UIData {
}
