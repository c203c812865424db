/** Stand-in for the host app's HTTP reply (stubs/): the body parsed as JSON. */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {

    private final JDJSONObject fastJsonObject;

    public HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    /**
     * The body as a JSON object; null when there was no body or it was not a JSON object.
     */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
