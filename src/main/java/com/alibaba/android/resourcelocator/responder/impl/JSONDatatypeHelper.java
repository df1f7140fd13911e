/*
 * Builds config objects from JSON by creating an instance of a given class and letting it bind
 * itself. DefaultActivityResponder uses it with AttributeConfig for both a single object and an
 * array of objects.
 */
package com.alibaba.android.resourcelocator.responder.impl;

import com.alibaba.android.resourcelocator.responder.IBaseConfigType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONDatatypeHelper<T extends IBaseConfigType> {

    public List<T> parseArray(Class clazz, JSONArray jsonArray) {
        if (clazz != null && jsonArray != null) {
            ArrayList<T> configList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // newInstance needs an accessible no-arg constructor; if it fails, only this
                    // element is skipped.
                    T config = (T) clazz
                            .newInstance();
                    // optJSONObject gives null for non-object elements, and
                    // AttributeConfig.bindJson rejects null. Such elements are dropped silently,
                    // so the list can be shorter than the array.
                    if (config.bindData(jsonArray.optJSONObject(i))) {
                        configList.add(config);
                    }
                } catch (Exception e) {
                }
            }
            return configList;
        }
        // A null class or array gives null, while an empty array gives an empty list.
        return null;
    }

    public T parseObject(Class clazz, JSONObject jsonObject) {
        T config = null;
        if (clazz != null && jsonObject != null) {
            try {
                config = (T) clazz
                        .newInstance();
                // The instance is returned only when binding succeeds; otherwise null is returned,
                // and any exception is printed first.
                if (config.bindData(jsonObject)) {
                    return config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
