/*
 * Keeps a single lazily created instance, which init fills with a business code, a type value, its
 * start time and a four-digit process ID suffix.
 */
package com.taobao.tao.log.trace;

import java.util.concurrent.atomic.AtomicInteger;

public class TraceIDCreater {

    private char typeCode = 'C';
    private long startTime;
    private String bizCode;
    private AtomicInteger counter = new AtomicInteger(1);
    private long timeValue;

    private String pidSuffix;

    private static class SingletonHolder {
        private static final TraceIDCreater instance = new TraceIDCreater();
    }

    public static TraceIDCreater getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Keeps the last four digits of the pid, padding shorter ones with leading zeros. Example:
     * 123456 gives "3456", and 42 gives "0042".
     */
    public TraceIDCreater init(String bizCode, long type) {
        this.timeValue = type;
        startTime = System.currentTimeMillis();
        this.bizCode = bizCode;
        /**取pid后4位，不够4位前面补0*/
        int pid = android.os.Process.myPid();
        pidSuffix = Integer.toString(pid);
        if (pidSuffix.length() > 4) {
            pidSuffix = pidSuffix.substring(pidSuffix.length() - 4);
        } else if (pidSuffix.length() < 4) {
            while (4 > pidSuffix.length()) {
                pidSuffix = "0" + pidSuffix;
            }
        }
        return this;
    }

}
