/*
 * Holds the keys, request and result codes, address type values and URL fragments used by the
 * address picker. The picker uses them to launch and receive results from the agency and store H5
 * pages, the editor and the address book, and to build query strings for those pages.
 */
package com.taobao.android.address.core.utils;

/**
 * 地址选择器相关常量
 */
public interface AddressPickerConstants {

    String RES_NAME_PICKER_ACTIVITY = "addr_picker_activity_main";

    /**
     * 请求码；跳转H5取自配站
     */
    int V_REQUEST_CODE_FOR_AGENCY_H5 = 1;

    /**
     * 结果码；从H5取自配站返回
     */
    int V_RESULT_CODE_FOR_AGENCY_H5 = V_REQUEST_CODE_FOR_AGENCY_H5;

    /**
     * 请求码；跳转编辑器
     */
    int V_REQUEST_CODE_FOR_EDITOR = 771;

    /**
     * 请求码；跳转地址簿
     */
    int V_REQUEST_CODE_FOR_BOOK = 770;

    /**
     * 结果码；无有效地址
     */
    int V_RESULT_CODE_FOR_NO_ADDRESS = 772;

    /**
     * 跳转到门店地址H5页面
     */
    int V_REQUEST_CODE_FOR_STORE_H5 = 9876;

    /**
     * Like the agency pair, the store H5 result code has the same value as its request code, 9876.
     */
    int V_RESULT_CODE_FOR_STORE_H5 = V_REQUEST_CODE_FOR_STORE_H5;

    /**
     * 键；地址选择信息
     */
    String K_DATA = "data";

    /**
     * 键；地址服务类型
     */
    String K_SITES = "sites";

    /**
     * 键；地址服务类型信息
     */
    String K_SITE_INFO = "siteInfo";

    /**
     * 键；地址服务类型标题信息
     */
    String K_SITE_TITLE = "title";

    /**
     * 键；地址服务类型URL信息
     */
    String K_SITE_PICK_URL = "url";

    /**
     * 键；地址服务Tips信息
     */
    String K_SITE_TIPS_URL = "tipsUrl";

    /**
     * 键；地址服务类型
     */
    String K_SITE_TYPE = "type";

    /**
     * 键；卖家TaoBaoId
     */
    String K_SELLER_ID = "sellerId";

    /**
     * 键；用户选择ID
     */
    String K_SELECTED_ADDRESS_ID = "chooseDeliveryID";

    /**
     * 键；用户选择类型 普通地址／取自配地址／门店地址
     */
    String K_SELECTED_ADDRESS_TYPE = "selectedAddressType";

    /**
     * 键；是否支持取自配
     */
    String K_ENABLE_AGENCY = "enableAgency";

    /**
     * 键；deliveryId
     */
    String K_DELIVERY_ID = "deliveryId";

    /**
     * 键；取自配返回的addressid
     */
    String K_DELIVERY_ADDRESS_ID = "deliveryAddressId";

    /**
     * 键；取自配返回的接货时间
     */
    String K_AGENCY_RECV = "agencyReceiveDesc";

    /**
     * 键；是否选择门店地址
     */
    String K_SELECT_STORE = "selectStore";

    /**
     * 键；门店storeId
     */
    String K_STORE_ID = "storeId";

    /**
     * 键；门店接货人
     */
    String K_STORE_REC_USER_NAME = "recUserName";

    /**
     * 键；门店接货人电话
     */
    String K_STORE_REC_CELL_PHONE = "recCellPhone";

    /**
     * Key for the store address returned from the store page.
     */
    String K_STORE_ADDRESS = "storeAddress";

    /**
     * 键；门店领货方式
     */
    String K_STORE_SELECT_TYPE = "selectType";

    /**
     * These three int values match, in order, the normal, agency and store choices described for
     * K_SELECTED_ADDRESS_TYPE.
     */
    int NORMAL_ADDRESS = 0;

    int AGENCY_ADDRESS = 1;

    int STORE_ADDRESS = 2;
    String C_APP_NAME = "taobao";

    /**
     * Both agency formats begin with "?" and take four %s arguments in this order: seller id, app
     * name, agency type, then the address id.
     */
    String C_FORMAT_AGENCY_AGENCY_ADDRESS = "?sellerId=%s&appName=%s&agencyType=%s&lgBuyAddId=%s";
    /**
     * The only difference from the format above is the name of the last parameter: addressId here,
     * lgBuyAddId above.
     */
    String C_FORMAT_AGENCY_NORMAL_ADDRESS = "?sellerId=%s&appName=%s&agencyType=%s&addressId=%s";
    /**
     * The store formats begin with "&", so they must be appended to a URL that already has a query
     * string. This one takes three arguments: store id, receiver name and receiver phone.
     */
    String C_FORMAT_STORE_HAS_STORE_ID = "&storeId=%s&recName=%s&recTel=%s&_input_charset=utf-8";
    /**
     * Used when there is no store id, so it takes only the receiver name and phone.
     */
    String C_FORMAT_STORE_NO_STORE_ID = "&recName=%s&recTel=%s&_input_charset=utf-8";
    String K_TEMP_DATA = "tempData";

}
