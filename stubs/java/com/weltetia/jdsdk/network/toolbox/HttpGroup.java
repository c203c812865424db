/**
 * Stand-in for the host app's HTTP request group (stubs/): add(setting) sends the request as a real
 * HTTP POST on a background thread and reports to the setting's listener there.
 */
package com.weltetia.jdsdk.network.toolbox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    /**
     * Shared by every group; daemon threads, so a JVM can end while a request is open.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Common supertype of the listeners HttpSetting.setListener accepts.
     */
    public interface HttpTaskListener {
    }

    public interface OnAllListener extends HttpTaskListener {
        void onStart();

        void onProgress(int progress, int max);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    public interface CustomOnAllListener extends OnAllListener {
    }

    public interface OnCancelListener extends HttpTaskListener {
        void onCancel();
    }

    private final int connectTimeout;

    public HttpGroup(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * POSTs the params as one JSON object to host?functionId=... and returns the running request.
     */
    public HttpRequest add(HttpSetting setting) {
        HttpRequest request = HttpRequest.forSetting(setting, connectTimeout);
        request.start(EXECUTOR);
        return request;
    }
}
