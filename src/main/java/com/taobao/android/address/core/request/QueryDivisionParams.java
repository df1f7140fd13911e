/*
 * Serializable parameters for the child-division query, holding only divisionCode, null until set.
 */
package com.taobao.android.address.core.request;

import java.io.Serializable;

public class QueryDivisionParams implements Serializable {
	public String divisionCode;
}
