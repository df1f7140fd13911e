// Stand-in for the login SDK's login answer: the session (data, a JSON text) or the next step.
package com.ali.user.mobile.rpc.login.model;

import java.io.Serializable;
import java.util.Map;

public class LoginReturnData implements Serializable {
    public String data;
    public String h5Url;
    public String showLoginId;
    public String scene;
    public String token;
    public Map<String, String> extMap;
}
