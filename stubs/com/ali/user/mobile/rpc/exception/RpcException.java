// Stand-in for the login SDK's RPC failure: the gateway's code and message.
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(String msg) {
        this(0, msg);
    }

    public RpcException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
