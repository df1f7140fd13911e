/*
 * Plain holder of a task-award claim outcome: a success flag, plus an error code and message for
 * the failure case.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

/**
 * Result of claiming a task's award (awardusertask).
 */
public class TaskResInfo implements Serializable {

    /**
     * A boxed Boolean, so it can be null when unset. Unboxing it directly in a condition throws
     * NullPointerException, so Boolean.TRUE.equals(getSuccess()) is the null-tolerant test.
     */
    private Boolean success;
    private String errCode;
    private String errMsg;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
