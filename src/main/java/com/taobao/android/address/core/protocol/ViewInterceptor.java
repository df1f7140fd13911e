package com.taobao.android.address.core.protocol;

import com.taobao.tao.purchase.inject.Definition;

/**
 * Hook of the host app into the address views.
 */
public interface ViewInterceptor extends Definition {
}
