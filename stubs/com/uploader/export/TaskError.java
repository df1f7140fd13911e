// Stand-in for the uploader's error: code, sub-code and message.
package com.uploader.export;

public class TaskError {
    public String a;
    public String b;
    public String c;

    public TaskError(String code, String subCode, String info) {
        this.a = code;
        this.b = subCode;
        this.c = info;
    }
}
