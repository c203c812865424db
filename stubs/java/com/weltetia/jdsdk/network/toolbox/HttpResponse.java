/** Stand-in for the host app's HTTP reply (stubs/): status code, body text and the body parsed as JSON. */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {

    private final int code;
    private final String string;
    private final JDJSONObject fastJsonObject;

    public HttpResponse(int code, String string, JDJSONObject fastJsonObject) {
        this.code = code;
        this.string = string;
        this.fastJsonObject = fastJsonObject;
    }

    public int getCode() {
        return code;
    }

    public String getString() {
        return string;
    }

    /**
     * The body as a JSON object; null when there was no body or it was not a JSON object.
     */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
