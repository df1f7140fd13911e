// Stand-in for the login SDK's register page answer.
package com.ali.user.mobile.rpc.register.model;

public class MtopRegisterH5ResponseData {
    public String returnValue;
    public String message;
}
