/*
 * Holds the outcome every request shares: errorCode starts at 8002 and success at false until a
 * subclass's execute changes them.
 */
package com.taobao.orange.request;

public abstract class ORequest<T> {
    public int errorCode = 8002;
    public String errorMessage = "";
    public boolean success = false;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public abstract T execute();
}
