/**
 * Stand-in for the host app's request description (stubs/): host, functionId, JSON params, and a
 * result listener and a cancel listener kept side by side. The flags the module sets change
 * nothing here.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class HttpSetting {

    private String host;
    private String functionId;
    private final JSONObject params = new JSONObject(true);
    private HttpGroup.OnAllListener onAllListener;
    private HttpGroup.OnCancelListener onCancelListener;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /**
     * org.json values are turned into JSON values; JDJSON values, strings and numbers go as they
     * are, so the body holds real JSON arrays and objects.
     */
    public void putJsonParam(String key, Object value) {
        if (value instanceof org.json.JSONArray || value instanceof org.json.JSONObject) {
            value = JSON.parse(value.toString());
        }
        params.put(key, value);
    }

    /**
     * The params as the JSON text of the request body.
     */
    public String getJsonParamsText() {
        return params.toJSONString();
    }

    public void setNotifyUser(boolean notifyUser) {
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    public void setEffect(int effect) {
    }

    public void setEffectState(int effectState) {
    }

    /**
     * A result listener (OnAllListener / CustomOnAllListener) and a cancel listener are kept
     * apart: setting one kind does not drop the other; a second one of the same kind replaces the
     * first.
     */
    public void setListener(HttpGroup.HttpTaskListener listener) {
        if (listener instanceof HttpGroup.OnAllListener) {
            onAllListener = (HttpGroup.OnAllListener) listener;
        }
        if (listener instanceof HttpGroup.OnCancelListener) {
            onCancelListener = (HttpGroup.OnCancelListener) listener;
        }
    }

    public HttpGroup.OnAllListener getOnAllListener() {
        return onAllListener;
    }

    public HttpGroup.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }
}
