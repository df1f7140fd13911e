/*
 * Serializable payload of the address-list query. addressList stays null unless filled, and
 * listeners pass it on as is.
 */
package com.taobao.android.address.core.request;

import com.taobao.android.address.core.model.AddressInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryAddressListResult  implements Serializable{
	
	public ArrayList<AddressInfo> addressList;
}
