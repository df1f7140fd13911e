/*
 * Read-only view of a task's state. Only getters are declared, so traceMode, stop and strategy
 * keep their defaults (null, false, null) unless something outside the class writes them.
 */
package com.taobao.tao.log.query;

/**
 * 远程调试任务的状态：追踪方式、是否停止和查询策略
 */
public class TaskStatusInfo {

    public enum TraceMode {
        NORMAL, REALTIME
    }

    public static class Strategy {
        /**
         * 查询间隔，单位秒
         */
        public int queryFrequency;
    }

    private TraceMode traceMode;
    private boolean stop;
    private Strategy strategy;

    public TraceMode getTraceMode() {
        return traceMode;
    }

    public boolean isStop() {
        return stop;
    }

    public Strategy getStrategy() {
        return strategy;
    }
}
