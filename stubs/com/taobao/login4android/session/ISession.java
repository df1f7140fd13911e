// Stand-in for the login SDK's session view.
package com.taobao.login4android.session;

public interface ISession {
    boolean checkSessionValid();

    String getSid();

    String getEcode();

    String getNick();

    String getUserId();
}
