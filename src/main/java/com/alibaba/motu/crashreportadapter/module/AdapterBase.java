package com.alibaba.motu.crashreportadapter.module;

/**
 * Adapter模块标记接口
 */
public interface AdapterBase {
}
