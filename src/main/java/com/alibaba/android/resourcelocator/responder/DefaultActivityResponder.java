/*
 * Opens a configured Activity for a URI, or builds its Intent and hands it back. init reads the
 * config map into fields: the activity class, JSON attribute specs, pipe-separated flags, and the
 * open_directly and start_for_result options. doRespond then calls constructPageIntent, which
 * turns each configured query parameter into a typed Intent extra through an IntentBuilder and
 * adds flags. The Intent is then either started or placed in the LocateResult payload. init must
 * run before doRespond, because doRespond depends on parseSuccess and the parsed fields.
 */
package com.alibaba.android.resourcelocator.responder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.responder.impl.AttributeConfig;
import com.alibaba.android.resourcelocator.responder.impl.IntentBuilder;
import com.alibaba.android.resourcelocator.responder.impl.JSONDatatypeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultActivityResponder extends AbstractResponder {

    /**
     * Fully qualified class name, loaded with Class.forName when each Intent is built.
     */
    String activityClass;
    /**
     * Attribute specs in config order; constructPageIntent walks this list, so it fixes the order
     * in which extras are added.
     */
    ArrayList<IAttributeConfig> attributeList;
    /**
     * Specs keyed by attribute name, with mapping key to name kept alongside; if a name repeats,
     * the later spec replaces the earlier one.
     */
    HashMap<String, IAttributeConfig> attributeMap;
    HashMap<String, String> attributeReverseMap;
    ArrayList<String> flagList;

    /**
     * When false, doRespond returns the built Intent as the result payload instead of starting it.
     */
    boolean openDirectly = true;
    /**
     * Set false by init when activity_class is missing or the attribute JSON is invalid; doRespond
     * then reports code -2.
     */
    boolean parseSuccess = true;

    boolean isStartForResult = false;
    /**
     * Used only when isStartForResult is set; it stays 0 if no request code is configured.
     */
    int startForResultRequestCode = 0;

    public DefaultActivityResponder(int matchType, String uri) {
        super(matchType, uri);
    }

    @Override
    public void init(Context context, Map<String, String> configs) {
        super.init(context, configs);
        activityClass = configs.get("activity_class");
        // A missing or empty activity_class marks the config as failed, and none of the remaining
        // keys are read.
        if (TextUtils.isEmpty(activityClass)) {
            parseSuccess = false;
        } else {
            // The attribute value may be a single JSON object, such as {"name":"id"}, or an array
            // of such objects; a string starting with neither brace is ignored.
            String attributeListString = configs.get("attribute");
            if (!TextUtils.isEmpty(attributeListString)) {
                attributeMap = new HashMap<>();
                attributeReverseMap = new HashMap<>();
                attributeList = new ArrayList<>();
                AttributeConfig type = new AttributeConfig();
                JSONDatatypeHelper helper;
                try {
                    if (attributeListString.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(attributeListString);
                        helper = new JSONDatatypeHelper<AttributeConfig>();
                        AttributeConfig config = (AttributeConfig) helper.parseObject(type.getClass(), jsonObject);
                        // parseObject returns null when instantiation or binding fails, so nothing
                        // is registered in that case.
                        if (config != null) {
                            attributeMap.put(config.getName(), config);
                            attributeReverseMap.put(config.getMapping_key(), config.getName());
                            attributeList.add(config);
                        }
                    } else if (attributeListString.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(attributeListString);
                        helper = new JSONDatatypeHelper<AttributeConfig>();
                        List<AttributeConfig> configList = helper.parseArray(type.getClass(), jsonArray);
                        if (configList != null && configList.size() > 0) {
                            for (AttributeConfig item : configList) {
                                attributeMap.put(item.getName(), item);
                                attributeReverseMap.put(item.getMapping_key(), item.getName());
                                attributeList.add(item);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    parseSuccess = false;
                    return;
                }
            }
            String flag = configs.get("flag");
            if (!TextUtils.isEmpty(flag)) {
                flagList = new ArrayList<>();
                // split takes a regex, so the pipe is escaped; "clear_top|other" yields two
                // entries.
                String[] flags = flag.split("\\|");
                if (flags != null && flags.length > 0) {
                    for (int i = 0; i < flags.length; i++) {
                        flagList.add(flags[i]);
                    }
                }
            }
            String openDirectlyString = configs.get("open_directly");
            // Only a case-insensitive "false" disables direct opening; any other value keeps the
            // default of true.
            if (openDirectlyString != null && openDirectlyString.equalsIgnoreCase("false")) {
                openDirectly = false;
            }
            if (openDirectly) { // startForResult only work when openDirectly is true.
                String isStartForResultString = configs.get("start_for_result");
                if (isStartForResultString != null
                        && isStartForResultString.equalsIgnoreCase("true")) {
                    isStartForResult = true;
                    String requestCodeString = configs.get("start_for_result_request_code");
                    if (!TextUtils.isEmpty(requestCodeString)) {
                        // A non-numeric request code makes parseInt throw NumberFormatException
                        // out of init.
                        startForResultRequestCode = Integer.parseInt(requestCodeString);
                    }
                }
            }
        }
    }

    @Override
    public void doRespond(Context context, Uri uri, Object payload, LocateResult locateResult) {
        if (!parseSuccess) {
            locateResult.setCodeAndMessage(-2, "DefaultActivityResponder parse config error");
        } else {
            Intent intent = null;
            try {
                // Any failure here, such as an unknown class name or a missing required attribute,
                // is reported as code -3 with the exception text.
                intent = constructPageIntent(context, uri, new IntentBuilder(), null);
            } catch (Exception e) {
                e.printStackTrace();
                locateResult.setCodeAndMessage(-3, e.toString());
                return;
            }
            if (openDirectly && intent != null) {
                // startActivityForResult needs an Activity; with any other context the launch
                // falls back to a plain startActivity.
                if (isStartForResult && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, startForResultRequestCode);
                } else {
                    context.startActivity(intent);
                }
                locateResult.setCode(LocateResult.SUCCESS.code);
            } else {
                // When not opening directly, the caller receives the Intent through the payload
                // and decides how to launch it.
                locateResult.setPayload(intent);
            }
        }
    }

    /**
     * doRespond passes a null payload, so the setExternalData step is skipped on that path.
     */
    private Intent constructPageIntent(Context context, Uri uri, IIntentBuilder intentBuilder, Object payload) throws Exception {
        Class clazz = Class.forName(activityClass);
        Intent intent = new Intent(context, clazz);
        if (attributeList != null) {
            for (IAttributeConfig config : attributeList) {
                // The spec name is trimmed before the lookup, so " id " matches the query
                // parameter id.
                String value = uri.getQueryParameter(config.getName().trim());
                if (value == null) {
                    if (config.isRequired()) {
                        if (!TextUtils.isEmpty(config.getDefaultValue())) {
                            value = config.getDefaultValue();
                        } else {
                            throw new Exception("Miss required attribute: " + config.getName());
                        }
                    } else {
                        continue;
                    }
                }
                // The builder's returned Intent replaces the local one, so every later step works
                // on whatever the builder returned.
                intent = intentBuilder.putParameter(intent, config.getMapping_key(), config.getType(), value);
            }
        }
        String fragment = uri.getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            intent = intentBuilder.setFragmentParameters(intent, fragment);
        }
        if (flagList != null && flagList.size() > 0) {
            // Flags are applied after the extras; the builder decides which flag names it
            // recognises.
            intent = intentBuilder.setFlagParameters(intent, flagList);
        }
        if (payload != null) {
            intent = intentBuilder.setExternalData(intent, payload);
        }
        return intent;
    }

    /**
     * Collects the distinct decoded parameter names in first-appearance order; for example,
     * "a=1&b&a=2" gives {a, b}. Opaque URIs such as "mailto:x" throw.
     */
    private static Set<String> getQueryParameterNames(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        } else {
            String query = uri.getEncodedQuery();
            if (query == null) {
                return Collections.emptySet();
            } else {
                LinkedHashSet names = new LinkedHashSet();
                int start = 0;

                do {
                    // Each segment runs from start to the next '&', or to the end of the query.
                    int next = query.indexOf('&', start);
                    int end = next == -1 ? query.length() : next;

                    int separator = query.indexOf('=', start);
                    // An '=' found past this segment's end belongs to a later parameter, so the
                    // whole segment is taken as the name, as for b in "b&a=1".
                    if (separator > end || separator == -1) {
                        separator = end;
                    }

                    String name = query.substring(start, separator);
                    names.add(Uri.decode(name));
                    // Moving start past the '&' ends the loop once the last segment has been read.
                    start = end + 1;
                } while (start < query.length());

                return Collections.unmodifiableSet(names);
            }
        }
    }
}
