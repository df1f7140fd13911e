// Stand-in for the login SDK's login request bean.
package com.ali.user.mobile.login.param;

import java.io.Serializable;
import java.util.Map;

public class LoginParam implements Serializable {
    public String loginAccount;
    public String loginPassword;
    public String loginType;
    public long havanaId;
    public String deviceTokenKey;
    public Long alipayHid;
    public String tid;
    public String token;
    public String scene;
    public boolean isFromAccount;
    public boolean isFromRegister;
    public boolean isFoundPassword;
    public String h5QueryString;
    public String localTokenScene;
    public Map<String, String> externParams;
}
