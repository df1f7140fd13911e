/*
 * Holds one attribute spec read from a JSON object, such as
 * {"name":"id","mapping-key":"item_id","type":"int","required":true,"default":"0"}.
 * JSONDatatypeHelper creates instances through the no-arg constructor and calls bindData, which
 * forwards to bindJson.
 */
package com.alibaba.android.resourcelocator.responder.impl;

import com.alibaba.android.resourcelocator.responder.IAttributeConfig;
import com.alibaba.android.resourcelocator.responder.IAttributeType;

import org.json.JSONObject;

public class AttributeConfig implements IAttributeConfig {

    private String name;
    private String mappingKey;
    private IAttributeType type;
    private boolean required;
    private String defaultValue;


    @Override
    public boolean bindData(Object data) {
        return bindJson((JSONObject) data);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMapping_key() {
        // Without a mapping-key, the query name doubles as the extra key, so {"name":"id"} puts
        // its extra under "id".
        return mappingKey != null ? mappingKey : name;
    }

    @Override
    public IAttributeType getType() {
        return type;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean bindJson(JSONObject json) {
        if (json != null) {
            name = json.optString("name");
            // A null fallback here is what lets getMapping_key fall back to name; the other
            // optString calls give "" for absent keys.
            mappingKey = json.optString("mapping-key", null);
            type = new AttributeType();
            boolean bind = type.bindData(json.optString("type"));
            // bindTypeName returns true in every case, so this holds whenever json is not null.
            if (bind) {
                required = json.optBoolean("required");
                defaultValue = json.optString("default");
                return true;
            }
        }
        return false;
    }

}
