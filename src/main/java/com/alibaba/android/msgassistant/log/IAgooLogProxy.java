/*
 * Logging interface a host app can implement; AgooLog forwards debug, error and throwable output
 * to d, e and printThrowable.
 */
package com.alibaba.android.msgassistant.log;

/**
 * 对外开放的日志接口，外部可以实现此接口
 */
public interface IAgooLogProxy {

    void v(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void wtf(String tag, String msg);

    void printThrowable(Throwable e);

}
