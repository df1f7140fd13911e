/*
 * Formats a log line as the message followed by square brackets holding the API name, version and
 * request type of a RemoteBusiness, plus optionally its clazz and an extra note, each separated by
 * semicolons.
 */
package com.taobao.tao.remotebusiness.log;

import com.taobao.tao.remotebusiness.RemoteBusiness;

public class LogUtil {

    /**
     * 构建日志信息。格式如下：</br>
     * {message} [apiName={apiName};version={version};requestType={requestType};...]</br>
     */
    public static String buildLogMessage(String message, RemoteBusiness remoteBusiness) {
        // Delegates with clazz off and no extra note, so only the request fields fill the
        // brackets.
        return buildLogMessage(message, remoteBusiness, false, null);
    }

    /**
     * 构建日志信息。格式如下：</br>
     * {message} [apiName={apiName};version={version};requestType={requestType};...;addtionalMsg]</br>
     * 
     * @param toAppendClazz 是否加入classname
     * @param addtionalMsg 追加的日志
     */
    public static String buildLogMessage(String message, RemoteBusiness remoteBusiness, boolean toAppendClazz,
                                         String addtionalMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(" [");
        // With a null remoteBusiness no fields are written, so a note then follows a leading
        // semicolon, e.g. "fail" and "timeout" give "fail [;timeout]".
        if (remoteBusiness != null) {
            sb.append("apiName=").append(remoteBusiness.request.getApiName()).append(";version=").append(remoteBusiness.request.getVersion()).append(";requestType=").append(remoteBusiness.getRequestType());
            if (toAppendClazz) {
                sb.append(";clazz=").append(remoteBusiness.clazz);
            }
        }
        if (addtionalMsg != null) {
            sb.append(";").append(addtionalMsg);
        }
        sb.append("]");
        return sb.toString();
    }
}
