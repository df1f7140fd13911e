/*
 * Turns each ACCS bind and unbind callback into a debug log line and a one-line record passed to
 * FileLoggerHelper.
 */
package com.cyderia.android.base.beanmanager;

import com.alibaba.android.msgassistant.manager.AccsBindCallback;
import com.cyderia.android.base.core.Logger;

import java.util.Date;

public class BeansAccsBindCallback implements AccsBindCallback {
    private String logTag = "BeansAccsBindCallback";

    @Override
    public void onBindAppSuccess() {
        Logger.logDebug(logTag, "bind app success");
        String log = buildLogMessage("bindApp", 200);
        FileLoggerHelper.log(log);
    }

    @Override
    public void onBindAppFailed(int errorCode) {
        Logger.logDebug(logTag, "bind app failed errorCode " + errorCode);
        String log = buildLogMessage("bindApp", errorCode);
        FileLoggerHelper.log(log);
    }

    @Override
    public void onBindUserSuccess() {
        Logger.logDebug(logTag, "bind user success ");
        String log = buildLogMessage("bindUser", 200);
        FileLoggerHelper.log(log);
    }

    @Override
    public void onBindUserFailed(int errorCode) {
        Logger.logDebug(logTag, "bind user failed errorCode= " + errorCode);
        String log = buildLogMessage("bindUser", errorCode);
        FileLoggerHelper.log(log);
    }

    @Override
    public void onUnBindUserSuccess() {
        Logger.logDebug(logTag, "unbind user success");
        String log = buildLogMessage("unBindUser", 200);
        FileLoggerHelper.log(log);
    }

    @Override
    public void onUnBindUserFailed(int errorCode) {
        Logger.logDebug(logTag, "unBind user failed errorCode= " + errorCode);
        String log = buildLogMessage("unBindUser", errorCode);
        FileLoggerHelper.log(log);
    }

    /**
     * Builds lines like [date]:command[bindUser]errorCode[200]; success callbacks have no code of
     * their own and are logged with 200.
     */
    private String buildLogMessage(String command, int errorCode) {
        StringBuffer strBuffer = new StringBuffer();
        Date currDate = new Date();
        strBuffer.append("[" + currDate.toString() + "]:");
        strBuffer.append("command[" + command + "]");
        strBuffer.append("errorCode[" + errorCode + "]");
        return strBuffer.toString();
    }
}
