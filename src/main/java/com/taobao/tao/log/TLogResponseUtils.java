/*
 * Builds one JSON reply to a remote command and hands it to TaskManager.sendLog. The map overload
 * copies serialNumber, taskId and session from params into the reply and uses userId and serviceId
 * for routing. The session overload wraps a lone session id in such a map.
 */
package com.taobao.tao.log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程命令的应答：带上命令的流水号、任务号和会话，经 TaskManager 用 mtop 或 ACCS 发回
 */
public class TLogResponseUtils {

    /**
     * @param commandId 应答的命令号
     * @param msg       说明
     * @param code      "0" 成功，其它为错误码
     * @param params    命令回调参数(userId, serviceId, serialNumber, taskId, session)
     * @param success   是否成功
     * @param data      附加数据
     */
    public static void sendResponse(int commandId, String msg, String code, Map<String, String> params,
                                    boolean success, JSONObject data) {
        // A null map is replaced by an empty one, so each looked-up field below becomes null
        // instead of throwing.
        if (params == null) {
            params = new HashMap<>();
        }
        JSONObject response = new JSONObject();
        response.put("command", commandId);
        response.put("msg", msg);
        response.put("code", code);
        response.put("success", success);
        response.put("serialNumber", params.get("serialNumber"));
        response.put("taskId", params.get("taskId"));
        response.put("session", params.get("session"));
        response.put("appKey", TLogInitializer.getAppKey());
        response.put("deviceId", TLogInitializer.getUtdid());
        if (data != null) {
            response.put("data", data);
        }
        // Without a serviceId the reply goes over "mtop". The session-only overload never sets a
        // serviceId, so it always takes this default.
        String serviceId = params.get("serviceId");
        TaskManager.getInstance().sendLog(TLogInitializer.getAppContext(), params.get("userId"),
                serviceId == null ? "mtop" : serviceId, response, null);
    }

    /**
     * 实时上传的应答，只带会话
     */
    public static void sendResponse(int commandId, String msg, String code, String sessionId,
                                    boolean success, JSONObject data) {
        Map<String, String> params = new HashMap<>();
        params.put("session", sessionId);
        sendResponse(commandId, msg, code, params, success, data);
    }
}
