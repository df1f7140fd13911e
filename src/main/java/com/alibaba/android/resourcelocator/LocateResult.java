/*
 * Outcome of a locate call: code 1 for success, -1 for error or when no responder is found, and 0
 * as the starting value set by ResourceLocator.
 */
package com.alibaba.android.resourcelocator;

public class LocateResult {
    public int code;
    public String message;
    public Object payload;

    public final static LocateResult SUCCESS = new LocateResult(1);
    public final static LocateResult ERROR = new LocateResult(-1);

    public LocateResult(int code) {
        this(code, null);
    }

    public LocateResult(int code, String msg) {
        this(code, msg, null);
    }

    public LocateResult(int code, String msg, Object payload) {
        this.code = code;
        this.message = msg;
        this.payload = payload;
    }

    public void setCode(int code) {
        // Clears message and payload as well as changing the code.
        update(code, null, null);
    }

    public void setPayload(Object payload) {
        // Also sets the code to 1 and clears the message.
        update(1, null, payload);
    }

    public void setCodeAndMessage(int code, String message) {
        update(code, message, null);
    }

    public void update(int code, String message, Object payload) {
        this.code = code;
        this.message = message;
        this.payload = payload;
    }
}
