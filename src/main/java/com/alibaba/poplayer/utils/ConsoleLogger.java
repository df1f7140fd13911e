package com.alibaba.poplayer.utils;

import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.webkit.ConsoleMessage;

/**
 * Formats a page's console messages and its bridge calls as PopLayer log lines.
 */
public class ConsoleLogger {

    public static String formatMessage(ConsoleMessage message) {
        return String.format("console.%s{%s}.at{%s:%s}", message.messageLevel(), message.message(),
                message.sourceId(), message.lineNumber());
    }

    /**
     * A null result marks the start of the call.
     */
    public static String formatCall(WVCallMethodContext call, String result) {
        if (result == null) {
            return String.format("jsbridge.call{%s.%s}.params{%s}", call.objectName, call.methodName, call.params);
        }
        return String.format("jsbridge.result{%s.%s}{%s}", call.objectName, call.methodName, result);
    }
}
