// Stand-in for the update SDK's answer parser: {"hasAvailableUpdate":"true","updateInfo":{name,size,version,pri,info,url,md5[,patchUrl,patchSize]}}.
package com.alibaba.android.update4mtl;

import com.alibaba.android.update4mtl.data.ResponseData;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class Utils {
    /** Parses an answer; a bad answer gives one with no update. */
    public static ResponseData a(byte[] body) {
        ResponseData data = new ResponseData();
        if (body == null) {
            return data;
        }
        try {
            JSONObject root = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if ("true".equals(root.optString("hasAvailableUpdate"))) {
                JSONObject info = root.getJSONObject("updateInfo");
                data.b.a = info.getString("name");
                data.b.b = info.getString("size");
                data.b.c = info.getString("version");
                data.b.d = info.getString("pri");
                data.b.e = info.getString("info");
                data.b.f = info.getString("url");
                data.b.g = info.getString("md5");
                data.b.h = info.optString("patchUrl", null);
                data.b.i = info.optString("patchSize", null);
                data.a = true;
            }
        } catch (Exception e) {
            data.a = false;
        }
        return data;
    }
}
