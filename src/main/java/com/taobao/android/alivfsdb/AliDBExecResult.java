/*
 * Pairs an execution error with the result set a query produced; updates, and every failure, leave
 * resultSet null.
 */
package com.taobao.android.alivfsdb;

//用来对执行方法执行结果的封装
public class AliDBExecResult {
    public AliDBError error;  //执行错误，当error 为null 时，执行成功
    public AliResultSet resultSet; //如有返回集，即对应的解析集

    public AliDBExecResult(AliDBError theError) {
        error = theError;
    }

    public AliDBExecResult(AliDBError theError, AliResultSet theResultSet) {
        error = theError;
        resultSet = theResultSet;
    }
}
