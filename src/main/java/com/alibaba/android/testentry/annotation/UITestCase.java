/*
 * A runtime-visible annotation for classes. It carries an on/off flag, a group name and an
 * ordering index.
 */
package com.alibaba.android.testentry.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UITestCase {
    boolean isOn() default true;
    String groupName() default "基本用例";
    /**
     * Left unset, the index is the largest int.
     */
    int index() default Integer.MAX_VALUE;
}
