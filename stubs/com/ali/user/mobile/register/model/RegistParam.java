// Stand-in for the login SDK's register request bean.
package com.ali.user.mobile.register.model;

import java.io.Serializable;

public class RegistParam implements Serializable {
    public String registAccount;
    public String regFrom;
}
