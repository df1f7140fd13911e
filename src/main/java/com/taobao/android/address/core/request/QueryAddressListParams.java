/*
 * Serializable parameters for the address-list query; addrOption starts at 1.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

public class QueryAddressListParams implements Serializable{
	public int addrOption = 1; 
}
