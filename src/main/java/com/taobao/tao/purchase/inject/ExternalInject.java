package com.taobao.tao.purchase.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field InjectEngine.inject fills with the registered implementation of its type, or with a
 * Lazy that looks it up on first get().
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExternalInject {
}
