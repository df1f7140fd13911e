package com.taobao.tao.log;

/**
 * 日志归档策略：ONEFILE 每天一个文件，过大时清空重写；MOREFILE 过大时另起新文件
 */
public enum TLogFileSaveStrategy {
    ONEFILE, MOREFILE
}
