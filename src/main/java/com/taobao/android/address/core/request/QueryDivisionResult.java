/*
 * Payload of the division query. fastjson fills divisionList from the key childDivision, and each
 * DivisionEntry, which QueryProvResult also uses, holds a code, a name and isLeaf.
 */
package com.taobao.android.address.core.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QueryDivisionResult implements Serializable {
	@JSONField(name = "childDivision")
	public List<DivisionEntry> divisionList;

	public static class DivisionEntry implements Serializable {
		public String divisionCode;
		public String divisionName;
		public boolean isLeaf;
	}
}
