/*
 * Turns one UTF-8 JSON config file into processor descriptions keyed by name. Under the top-level
 * "resource-locator-config" object it reads three sections, filter, responder and initializer, and
 * each may be an array or a single object. Filters and responders go through the full processor
 * reader, initializers through the reduced one, and each result is tagged with its section's type.
 * A later entry with the same name replaces an earlier one, even across sections.
 */
package com.alibaba.android.resourcelocator.config;

import android.text.TextUtils;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.UriMatchCondition;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigInfoParser {

    private final static String CHARSET_UTF8 = "UTF-8";

    /**
     * Returns null for null or empty data and when the top-level object is absent. Malformed JSON
     * is logged and yields an empty map. A failure part-way through returns the entries gathered
     * before it.
     */
    public static Map<String, ProcessorBean> parse(byte[] data, ILogger logger) {
        if (data == null || data.length < 1) {
            return null;
        }
        Map<String, ProcessorBean> map = null;
        try {
            map = new HashMap<>();
            String jsonString = new String(data, CHARSET_UTF8);
            JSONObject root = new JSONObject(jsonString);
            JSONObject config = root.optJSONObject("resource-locator-config");
            if (config == null) {
                return null;
            }

            // optJSONArray gives null when the value is a single object, so that case falls to the
            // else branch and is read as one entry.
            JSONArray array = config.optJSONArray("filter");
            if (array != null) {
                ProcessorBean bean;
                for (int i = 0; i < array.length(); ++i) {
                    bean = parseOneProcessor(array.getJSONObject(i));
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_FILTER;
                        map.put(bean.name, bean);
                    }
                }
            } else {
                JSONObject oneFilter = config.optJSONObject("filter");
                if (oneFilter != null) {
                    ProcessorBean bean = parseOneProcessor(oneFilter);
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_FILTER;
                        map.put(bean.name, bean);
                    }
                }
            }

            array = config.optJSONArray("responder");
            if (array != null) {
                ProcessorBean bean;
                for (int i = 0; i < array.length(); ++i) {
                    bean = parseOneProcessor(array.getJSONObject(i));
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_RESPONDER;
                        map.put(bean.name, bean);
                    }
                }
            } else {
                JSONObject oneItem = config.optJSONObject("responder");
                if (oneItem != null) {
                    ProcessorBean bean = parseOneProcessor(oneItem);
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_RESPONDER;
                        map.put(bean.name, bean);
                    }
                }
            }

            // Initializers carry only a name and a class, so the reduced reader is used here.
            array = config.optJSONArray("initializer");
            if (array != null) {
                ProcessorBean bean;
                for (int i = 0; i < array.length(); ++i) {
                    bean = parseOneModule(array.getJSONObject(i));
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_INITIALIZER;
                        map.put(bean.name, bean);
                    }
                }
            } else {
                JSONObject oneItem = config.optJSONObject("initializer");
                if (oneItem != null) {
                    ProcessorBean bean = parseOneModule(oneItem);
                    if (bean != null) {
                        bean.type = ProcessorBean.PROCESSOR_TYPE_INITIALIZER;
                        map.put(bean.name, bean);
                    }
                }
            }

        } catch (Exception e) {
            if (logger != null) {
                logger.loge("ResourceLocator", "Error occured when parsing config file.", e);
            }
        }
        return map;
    }

    /**
     * Missing fields come back as empty strings from optString, and the name defaults explicitly
     * to empty. matchType comes from UriMatchCondition.parse of the match-type text, and param
     * stays null when no usable pair is given.
     */
    private static ProcessorBean parseOneProcessor(JSONObject object) {
        ProcessorBean bean = new ProcessorBean();
        bean.name = object.optString("name", "");
        bean.className = object.optString("class");
        bean.matchType = UriMatchCondition.parse(object.optString("match-type"));
        bean.matchUri = object.optString("match-uri");
        bean.ancestorName = object.optString("ancestor");

        JSONArray array = object.optJSONArray("param");
        // In the array form a pair is kept only when both name and value are non-empty, while the
        // single-object form below needs only a non-empty name.
        if (array != null && array.length() > 0) {
            bean.param = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject param = array.optJSONObject(i);
                String name = param.optString("name");
                String value = param.optString("value");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    bean.param.put(name, value);
                }
            }
        } else {
            JSONObject oneParam = object.optJSONObject("param");
            if (oneParam != null) {
                String name = oneParam.optString("name");
                String value = oneParam.optString("value");
                if (!TextUtils.isEmpty(name)) {
                    bean.param = new HashMap<>();
                    bean.param.put(name, value);
                }
            }
        }
        return bean;
    }

    /**
     * Leaves match type, match URI, ancestor and params at their defaults.
     */
    private static ProcessorBean parseOneModule(JSONObject object) {
        ProcessorBean bean = new ProcessorBean();
        bean.name = object.optString("name", "");
        bean.className = object.optString("class");
        return bean;
    }
}
