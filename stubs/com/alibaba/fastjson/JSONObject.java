// Stand-in for fastjson's JSONObject: a map of JSON values with typed getters.
package com.alibaba.fastjson;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object> {

    /**
     * Keeps keys in insertion order, so toJSONString writes them as they were put or parsed;
     * fastjson's default JSONObject is backed by a HashMap and does not keep that order.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public JSONObject() {
    }

    public JSONObject(Map<String, Object> map) {
        // Copies the entries, so later changes to the given map do not show here and a null map
        // fails in putAll; fastjson's constructor keeps the given map itself and rejects null with
        // an IllegalArgumentException.
        this.map.putAll(map);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
    }

    public Integer getInteger(String key) {
        Object value = map.get(key);
        if (value == null || "".equals(value)) {
            return null;
        }
        return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString());
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        Object value = map.get(key);
        if (value == null || "".equals(value)) {
            return null;
        }
        return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(value.toString());
    }

    public Boolean getBoolean(String key) {
        Object value = map.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(value.toString())
                || "1".equals(value.toString());
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        if (value instanceof JSONObject || value == null) {
            return (JSONObject) value;
        }
        return value instanceof String ? parseObject((String) value) : (JSONObject) toValue(toElement(value));
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        if (value instanceof JSONArray || value == null) {
            return (JSONArray) value;
        }
        return value instanceof String ? parseArray((String) value) : (JSONArray) toValue(toElement(value));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        Object value = map.get(key);
        return value == null ? null : GSON.fromJson(toElement(value), clazz);
    }

    @Override
    public String toJSONString() {
        return GSON.toJson(toElement(map));
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        return map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
