/*
 * Chooses user-facing text for failures. System codes and a fixed set of client-side codes get a
 * generic "service unavailable" message. Any other code shows the message already in the
 * ApiResponse.
 */
package com.cyderia.android.base.core.anynetwork;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class ErrorInfoUtil {

    /**
     * Client-generated codes whose own messages are replaced by the generic text.
     */
    private static Set<String> safeErrorCodes = new HashSet<>();

    static {
        safeErrorCodes.add("FAIL_USER_PARSE_ERROR");
        safeErrorCodes.add("FAIL_USER_DEVICEID_IS_NULL_ERROR");
        safeErrorCodes.add("FAIL_USER_SEND_REQUEST_EXCEPTION");
    }

    public static String getDisplayMessage(ApiResponse apiResponse) {
        String errorInfo;

        // "FAIL_SYS_SESSION_EXPIRED" shows the generic text, while "FAIL_USER_LOGIN_ERROR" shows
        // its own message.
        if (isSystemError(apiResponse.code) || safeErrorCodes.contains(apiResponse.code)) {
            errorInfo = "服务暂不可用，请稍后再试";
        } else {
            errorInfo = apiResponse.message;
        }

        return errorInfo;
    }

    public static String getNetworkErrorMessage() {
        return "网络不通，请检查网络设置，稍后再试";
    }

    public static String getNoMoreDataMessage() {
        return "已无更多数据";
    }

    /**
     * An empty or null code counts as a system error, so an ApiResponse left with its default ""
     * code also gets the generic text.
     */
    private static boolean isSystemError(String code) {
        return TextUtils.isEmpty(code) || code.startsWith("FAIL_SYS_");
    }
}
