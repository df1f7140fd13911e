package com.taobao.tao.purchase.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells InjectEngine how to walk the fields of the annotated class; without it only public fields
 * are injected.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FieldTraversal {
    /**
     * DECLARED is the only policy; InjectEngine checks only that the annotation is present and
     * never reads this value.
     */
    TraversalPolicy value();
}
