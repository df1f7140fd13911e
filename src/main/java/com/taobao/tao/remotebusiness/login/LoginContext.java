/*
 * Groups three public mutable string fields, sid, nick and userId, with no checks or behaviour.
 */
package com.taobao.tao.remotebusiness.login;

public class LoginContext {
    public String sid;
    public String nick;
    public String userId;
}
