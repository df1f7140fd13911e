/*
 * Base holder for adapter modules: public business type, alias and aggregation type fields, each
 * null until a caller sets it.
 */
package com.alibaba.motu.crashreportadapter.module;

/** 
 * AdapterModule基类
 */
public class AdapterBaseModule implements AdapterBase {

    public BusinessType businessType = null;
    public String alias = null;
    public AggregationType aggregationType = null;

}
