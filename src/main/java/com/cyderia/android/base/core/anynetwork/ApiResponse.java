/*
 * Carries a failure's code, message and optional JSON body from the network clients to listeners
 * and ErrorInfoUtil.
 */
package com.cyderia.android.base.core.anynetwork;

import org.json.JSONObject;

public class ApiResponse {

    public String code = "";
    public String message = "";
    public JSONObject data;
}
