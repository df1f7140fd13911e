// Stand-in for the login SDK's find-password answer.
package com.ali.user.mobile.rpc.h5;

public class MtopFoundPasswordResponseData {
    public String passwordFindUrl;
    public String mobileLoginUrl;
    public String secMobile;
    public String message;
}
