package com.alibaba.motu.crashreportadapter.module;

/**
 * 模块业务类型
 */
public enum BusinessType {
}
