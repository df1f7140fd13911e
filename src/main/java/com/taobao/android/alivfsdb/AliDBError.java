package com.taobao.android.alivfsdb;

//基本的Error Class，用来描述AliVfsDB 和 CipherDB 返回的错误信息。
public class AliDBError {
    /**
     * Error number; negative values such as -1, -9, -10 and -11 are set by this package.
     */
    public int code;  //错误号
    public String message; //错误信息

    public AliDBError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
