package com.taobao.tao.purchase.inject;

/**
 * Which fields InjectEngine looks at.
 */
public enum TraversalPolicy {
    /**
     * Every field declared by the class and its superclasses, whatever its visibility.
     */
    DECLARED
}
