// Stand-in for the login SDK's RPC answer: what to do next, and the returned value.
package com.ali.user.mobile.rpc;

import java.io.Serializable;

public class RpcResponse<T> implements Serializable {
    public int code;
    public String codeGroup;
    public String message;
    public String actionType;
    public T returnValue;
}
