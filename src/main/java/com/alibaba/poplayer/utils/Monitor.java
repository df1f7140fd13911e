/*
 * Marks what InternalDebugger's field walk reports. TargetField names a field to read, TargetClass
 * marks a type whose instances are descended into, and Info keeps the owner, name and value found.
 * Runtime retention makes the annotations visible to reflection.
 */
package com.alibaba.poplayer.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Monitor {

    public static class Info {

        public final Object owner;
        public final String key;
        public final Object value;

        public Info(Object owner, String key, Object value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface TargetClass {
    }

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface TargetField {

        String name() default "";
    }
}
