/*
 * Format constants for log files: the two separators, the CRLF line end, and the header magic
 * followed by FILE_VERSION, currently 4.
 */
package com.taobao.tao.log;

/**
 * 日志文件格式常量
 */
public class TLogConstant {
    /**
     * 普通日志的字段分隔符
     */
    public static final String SEPARATOR = "|";

    /**
     * 专业日志的字段分隔符
     */
    public static final String FIELD_SEPARATOR = "|";

    public static final String LINE_END = "\r\n";

    /**
     * 日志文件头的标识，后跟一个字节的版本号
     */
    public static final byte[] FILE_MAGIC = {'T', 'L', 'O', 'G'};

    public static final byte FILE_VERSION = 4;
}
