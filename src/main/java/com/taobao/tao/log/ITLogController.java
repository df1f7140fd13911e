/*
 * Log control contract: decides per level and module whether an entry is filtered, sets the level,
 * per-module filters, end time and on/off state, and encrypts, compresses and length-checks log
 * content.
 */
package com.taobao.tao.log;

import java.util.Map;

/**
 * 日志控制器：过滤、级别、开关与加密
 */
public interface ITLogController {
    boolean isFilter(LogLevel level, String module);

    void setModuleFilter(Map<String, LogLevel> moduleFilter);

    void setLogLevel(String level);

    void setEndTime(long endTime);

    void openLog(boolean isOpen);

    boolean isOpenLog();

    void destroyLog(boolean isDestroy);

    byte[] ecrypted(byte[] data, int offset, int len);

    byte[] ecrypted(byte[] rawData);

    String compress(String msg);

    boolean checkLogLength(String content);

    LogLevel getLogLevel(String module);
}
