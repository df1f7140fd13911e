// Stand-in for the update SDK's request parameters.
package com.alibaba.android.update4mtl;

import java.util.HashMap;
import java.util.Map;

public class UpdateRequestParams {
    private final Map<String, String> params = new HashMap<>();

    /** Sets a parameter. */
    public UpdateRequestParams a(String key, String value) {
        params.put(key, value);
        return this;
    }

    Map<String, String> getParams() {
        return params;
    }
}
