package com.taobao.android.address.core.request;

import com.taobao.android.address.core.model.RmdAddressInfo;

/**
 * The station related to the user's address, used or suggested.
 */
public class QueryRmdAddressInfoResult extends RmdAddressInfo {
}
