package com.taobao.android.address.core.protocol;

import com.taobao.tao.purchase.inject.Definition;

/**
 * Values of the host app that the address requests carry.
 */
public interface MiscInfoFetcher extends Definition {
    /**
     * One value per call; implementations decide where the ttid comes from.
     */
    String ttid();
}
