/** Stand-in for the host app's JSON helper (stubs/): static parse and serialise calls handed on to fastjson. */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class JDJSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, Type type) {
        return JSON.parseObject(text, type);
    }

    /**
     * Parses the text of a JSON object; null for null or empty text.
     */
    public static JDJSONObject parseObject(String text) {
        return (JDJSONObject) wrap(JSON.parseObject(text));
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Beans, maps and lists become JDJSONObject / JDJSONArray; other values stay as they are.
     */
    public static Object toJSON(Object object) {
        return wrap(JSON.toJSON(object));
    }

    /**
     * Gives a fastjson object or array the JD type. The content is shared, not copied, so nested
     * values are wrapped the same way when they are read.
     */
    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof JDJSONObject)) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof JSONArray && !(value instanceof JDJSONArray)) {
            return new JDJSONArray((JSONArray) value);
        }
        return value;
    }
}
