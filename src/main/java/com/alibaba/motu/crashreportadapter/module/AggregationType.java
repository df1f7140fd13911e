package com.alibaba.motu.crashreportadapter.module;

/**
 * 模块聚合类型
 */
public enum AggregationType {
}
