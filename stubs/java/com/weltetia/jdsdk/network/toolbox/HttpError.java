/** Stand-in for the host app's HTTP failure (stubs/): an error code, a message and the (never null) response. */
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {

    private final String errorCodeStr;
    private final String message;
    private final HttpResponse httpResponse;

    public HttpError(String errorCodeStr, String message, HttpResponse httpResponse) {
        this.errorCodeStr = errorCodeStr;
        this.message = message;
        this.httpResponse = httpResponse;
    }

    /**
     * The HTTP status code, "-1" for a connection failure, "-2" for a reply that is not a JSON
     * object.
     */
    public String getErrorCodeStr() {
        return errorCodeStr;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + errorCodeStr + ", message=" + message + "}";
    }
}
