/*
 * Holds the editor layout name, the intent extra keys, the sentinel division codes and the request
 * codes for opening province and street selection.
 */
package com.taobao.android.address.core.utils;

/**
 * 地址编辑器相关常量
 */
public interface AddressEditorConstants {

    String RES_NAME_EDITOR_ACTIVITY = "addr_editor_activity_main";

    /**
     * 键；地址信息
     */
    String K_ADDRESS_INFO = "addressInfo";

    /**
     * 键；设置为默认地址
     */
    String K_SET_AS_DEFAULT = "setAsDefault";

    /**
     * 值；未知的行政区划代码
     */
    String V_DIVISION_CODE_UNKNOWN = "-1";

    /**
     * 值；自动选择的行政区划代码
     */
    String V_DIVISION_CODE_AUTO_SELECT = "-2";

    /**
     * 请求码；跳转选择省份页面
     */
    int V_REQUEST_CODE_FOR_PROV = 570;

    /**
     * 请求码；跳转选择街道页面
     */
    int V_REQUEST_CODE_FOR_STREET = 571;

}
