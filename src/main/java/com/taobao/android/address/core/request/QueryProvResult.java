/*
 * Province query payload. fastjson fills provinceList from the JSON key province and uses
 * QueryDivisionResult.DivisionEntry for each item.
 */
package com.taobao.android.address.core.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QueryProvResult  implements Serializable{
	@JSONField(name = "province")
	public List<QueryDivisionResult.DivisionEntry> provinceList;
}
