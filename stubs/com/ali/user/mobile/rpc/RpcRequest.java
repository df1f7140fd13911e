// Stand-in for the login SDK's RPC request: API, version, session switches and parameters.
package com.ali.user.mobile.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcRequest {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_SESSION;
    public boolean NEED_ECODE;
    public Map<String, Object> paramMap = new LinkedHashMap<String, Object>();

    public void addParam(String key, Object value) {
        paramMap.put(key, value);
    }
}
