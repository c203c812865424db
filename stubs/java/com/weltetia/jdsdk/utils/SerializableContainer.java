package com.weltetia.jdsdk.utils;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the host app's serialisable map holder (stubs/): carries a parameter map inside a Bundle. */
public class SerializableContainer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
