package com.weltetia.jdsdk.config;

import androidx.collection.ArrayMap;

/**
 * Stand-in for the host app's host switcher (stubs/): each key selects one of five region hosts on
 * the server named by the system property evaluatecenter.server (read at every getHost call).
 */
public class HostConfig {

    public static final String SERVER_PROPERTY = "evaluatecenter.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    /**
     * Region paths; the server ignores them. The first must not contain "th" (the launcher takes a
     * host containing "th" for Thai mode).
     */
    private static final String[] REGIONS = {"/cn", "/cn-pre", "/th", "/th-pre", "/intl"};

    private static final HostConfig INSTANCE = new HostConfig();

    public static class HostModel {
        public int selectIndex;
    }

    private final ArrayMap<String, HostModel> hostModels = new ArrayMap<>();

    private HostConfig() {
        hostModels.put("comment_host", new HostModel());
        hostModels.put("personal_host", new HostModel());
        hostModels.put("personal_home_host", new HostModel());
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public ArrayMap<String, HostModel> getHostModelArrayMap() {
        return hostModels;
    }

    /**
     * The selected host for the key, e.g. "http://127.0.0.1:43567/cn"; null for an unknown key.
     */
    public String getHost(String key) {
        HostModel model = hostModels.get(key);
        if (model == null) {
            return null;
        }
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return base + REGIONS[Math.floorMod(model.selectIndex, REGIONS.length)];
    }
}
