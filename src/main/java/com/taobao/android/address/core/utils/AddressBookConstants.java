/*
 * Holds the layout resource name and the request codes the address book uses when it opens the
 * editor to add or edit an address.
 */
package com.taobao.android.address.core.utils;

/**
 * 地址簿相关常量
 */
public interface AddressBookConstants {

    String RES_NAME_BOOK_ACTIVITY = "addr_book_activity_main";

    /**
     * 请求码；跳转编辑器页添加地址
     */
    int V_REQUEST_CODE_FOR_ADD = 670;

    /**
     * 请求码；跳转编辑器页编辑地址
     */
    int V_REQUEST_CODE_FOR_EDITOR = 671;

}
