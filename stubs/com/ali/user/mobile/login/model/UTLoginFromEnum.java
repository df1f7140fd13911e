// Stand-in for the login SDK's login sources in tracking.
package com.ali.user.mobile.login.model;

public enum UTLoginFromEnum {
    login, emailReg, mobileReg
}
