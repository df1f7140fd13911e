/*
 * Carries an execution error and, on success, the object an SQL-extension processor built from the
 * raw result, plus the task's extra parameter.
 */
package com.taobao.android.alivfsdb;

public class AliDBExecExtResult extends AliDBExecResult {
    public Object processedResult;
    public Object extraValue;

    public AliDBExecExtResult(AliDBError error) {
        super(error);
    }

    public AliDBExecExtResult(AliDBError error, Object resultSet, Object extraValue) {
        super(error);

        processedResult = resultSet;
        this.extraValue = extraValue;
    }
}
