package com.taobao.tao.purchase.inject;

/**
 * Marks an interface whose implementation is registered with InjectEngine and injected into
 * fields annotated with ExternalInject.
 */
public interface Definition {
}
