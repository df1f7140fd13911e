// Stand-in for the mtop SDK's ReflectUtil: turns a request's parameter map into its JSON data.
package mtopsdk.mtop.util;

import org.json.JSONObject;

import java.util.Map;

public class ReflectUtil {
    public static String a(Map<String, String> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
