/** Stand-in for the host app's JSON object (stubs/): a fastjson JSONObject with org.json-style opt* readers. */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super();
    }

    /**
     * Uses the given map as its content (no copy).
     */
    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /**
     * The value as text ("" when absent or null); numbers and nested JSON come back as text.
     */
    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    /**
     * The nested object, or null when absent or not an object.
     */
    public JDJSONObject optJSONObject(String key) {
        Object value = wrapped(key);
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    /**
     * The nested array, or null when absent or not an array.
     */
    public JDJSONArray optJSONArray(String key) {
        Object value = wrapped(key);
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    /**
     * Reads a value, replacing a plain fastjson object or array by its JD form in place.
     */
    private Object wrapped(String key) {
        Object value = get(key);
        Object wrapped = JDJSON.wrap(value);
        if (wrapped != value) {
            put(key, wrapped);
        }
        return wrapped;
    }
}
