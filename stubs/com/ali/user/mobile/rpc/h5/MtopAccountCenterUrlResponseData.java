// Stand-in for the login SDK's account-centre page answer.
package com.ali.user.mobile.rpc.h5;

public class MtopAccountCenterUrlResponseData {
    public String h5Url;
    public String errorMesssage;
}
