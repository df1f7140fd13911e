/*
 * Address form data sent with edit and create requests, with the JSON key for each field fixed by
 * fastjson annotations. setAsDefault is excluded from both serializing and deserializing. It only
 * steers client flow, such as AddNewAddressListener deciding whether to chain the set-as-default
 * request.
 */
package com.taobao.android.address.core.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DecorateAddressParams implements Serializable {

    @JSONField(name = "deliverId")
    public String deliverId;

    @JSONField(name = "fullName")
    public String fullName;

    @JSONField(name = "mobile")
    public String mobilePhone;

    /**
     * Sent under the key "post". AddNewAddressParams overwrites this default with the source
     * object's value, even when that value is null.
     */
    @JSONField(name = "post")
    public String zipCode          = "000000";      // 邮政编码

    @JSONField(name = "addressDetail")
    public String addressDetail;

    @JSONField(name = "divisionCode")
    public String divisionCode;

    @JSONField(name = "townDivisionCode")
    public String streetDivisionCode;               // 乡镇/街道的 id
    @JSONField(deserialize = false, serialize = false)
    public boolean setAsDefault;
}
