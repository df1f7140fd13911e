/*
 * Holds the SQL that an extension processor maps a key to, plus an opaque parameter returned with
 * the result.
 */
package com.taobao.android.alivfsdb;

public class AliDBSQLExt {
    public String sql;
    public Object params;
}
