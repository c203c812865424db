/** Stand-in for the host app's JSON array (stubs/): a fastjson JSONArray whose objects come back as JDJSONObject. */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super();
    }

    /**
     * Uses the given list as its content (no copy).
     */
    public JDJSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object value = wrapped(index);
        return value instanceof JDJSONObject ? (JDJSONObject) value : (JDJSONObject) JDJSON.wrap(super.getJSONObject(index));
    }

    /**
     * Hides fastjson's JSON.toJSON so that JDJSONArray.toJSON(list) gives JD types.
     */
    public static Object toJSON(Object object) {
        return JDJSON.toJSON(object);
    }

    private Object wrapped(int index) {
        Object value = get(index);
        Object wrapped = JDJSON.wrap(value);
        if (wrapped != value) {
            set(index, wrapped);
        }
        return wrapped;
    }
}
