package com.taobao.tao.log;

/**
 * 一条日志：普通日志由 LogCache 写入文件，专业日志(Trace)由 ProfessionLogCache 保存
 */
public class TLogEntity {
    public Class sourceClass;
    public LogLevel priority;
    public String tag;
    public int pid;
    public long tid;
    public long timestamp;
    /**
     * C for normal logs, T for trace logs
     */
    public String category;
    public String module;
    public String subModule;
    public String format;
    /**
     * getEntityLength counts each arg through String.valueOf, so a null arg counts as 4
     * characters.
     */
    public Object[] args;
    /**
     * 估算的字节数，用于队列长度控制
     */
    public int length;
}
