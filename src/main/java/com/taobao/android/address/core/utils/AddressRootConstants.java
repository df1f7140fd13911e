/*
 * Holds the extra keys shared across address screens, the address type value that marks an agency
 * address, and the intent actions used to open each screen.
 */
package com.taobao.android.address.core.utils;

/**
 * 地址相关常量
 */
public interface AddressRootConstants {

    String K_ADDRESS_INFOS = "addressInfos";
    String K_UPDATE = "update";

    /**
     * A string, because the adapters compare it with AddressInfo.addressType using equals.
     */
    String TYPE_AGENCY = "1";

    /**
     * Each action string launches one screen by intent. For example, the book adapter opens the
     * editor with ACTION_EDITOR.
     */
    String ACTION_PICKER = "android.intent.action.taobao.address.picker";
    String ACTION_ADD = "android.intent.action.taobao.address.add";
    String ACTION_BOOK = "android.intent.action.taobao.address.book";
    String ACTION_EDITOR = "android.intent.action.taobao.address.editor";
    String ACTION_AREA = "android.intent.action.taobao.address.area";

}
