// Stand-in for the app's backend (the mtop gateway): logs each request and answers it from the data folder.
package mtopsdk.mtop.intf;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The folder is named by the system property {@code server.data}; the file {@code <api name>.json} in it
 * holds the body the gateway sends, e.g. {@code {"ret":["SUCCESS::调用成功"],"data":{...}}}. With no folder
 * or no file the answer is the system failure FAIL_SYS_SERVICE_NOT_EXIST.
 */
public class MtopGateway {

    public static final String DATA_PROPERTY = "server.data";
    private static final String TAG = "Server";
    private static final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    /** Every request seen so far: API name, version and parameters, one line each. */
    public static List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public static MtopResponse answer(MtopRequest request) {
        String line = request.getApiName() + " v" + request.getVersion() + " " + request.getData();
        requestLog.add(line);
        Log.i(TAG, line);

        String dir = System.getProperty(DATA_PROPERTY);
        if (dir == null) {
            return failure(request, "no data folder (-D" + DATA_PROPERTY + ")");
        }
        File file = new File(dir, request.getApiName() + ".json");
        if (!file.isFile()) {
            return failure(request, "no file " + file);
        }
        try {
            byte[] body = Files.readAllBytes(file.toPath());
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONArray ret = json.optJSONArray("ret");
            String first = ret == null ? "" : ret.optString(0);
            int sep = first.indexOf("::");
            MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(),
                    sep < 0 ? first : first.substring(0, sep), sep < 0 ? "" : first.substring(sep + 2));
            response.setBytedata(body);
            response.setDataJsonObject(json.optJSONObject("data"));
            response.setResponseCode(200);
            response.setHeaderFields(new HashMap<String, List<String>>());
            return response;
        } catch (IOException | JSONException e) {
            return failure(request, file + ": " + e);
        }
    }

    private static MtopResponse failure(MtopRequest request, String reason) {
        Log.w(TAG, request.getApiName() + ": " + reason);
        String code = "FAIL_SYS_SERVICE_NOT_EXIST";
        String msg = "API不存在";
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), code, msg);
        String body = "{\"api\":" + JSONObject.quote(request.getApiName()) + ",\"v\":"
                + JSONObject.quote(request.getVersion()) + ",\"ret\":[\"" + code + "::" + msg + "\"],\"data\":{}}";
        response.setBytedata(body.getBytes(StandardCharsets.UTF_8));
        response.setDataJsonObject(new JSONObject());
        response.setResponseCode(200);
        response.setHeaderFields(new HashMap<String, List<String>>());
        return response;
    }
}
