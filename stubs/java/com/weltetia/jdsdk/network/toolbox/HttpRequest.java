/**
 * Stand-in for the host app's running request (stubs/): one HTTP POST done on a background thread;
 * stop() cancels it, so its listener hears nothing more, and tells the cancel listener.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

public class HttpRequest implements Runnable {

    private static final int READ_TIMEOUT = 30000;

    private final String url;
    private final byte[] body;
    private final String contentType;
    private final HttpGroup.OnAllListener listener;
    private final HttpGroup.OnCancelListener cancelListener;
    private final int connectTimeout;
    private HttpURLConnection connection;
    private boolean stopped;

    HttpRequest(String url, byte[] body, String contentType, HttpGroup.OnAllListener listener,
                HttpGroup.OnCancelListener cancelListener, int connectTimeout) {
        this.url = url;
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
        this.cancelListener = cancelListener;
        this.connectTimeout = connectTimeout;
    }

    /**
     * host?functionId=... with the params as a JSON body.
     */
    static HttpRequest forSetting(HttpSetting setting, int connectTimeout) {
        String host = setting.getHost() == null ? "" : setting.getHost();
        String functionId = setting.getFunctionId() == null ? "" : setting.getFunctionId();
        String url = host + "?functionId="
                + URLEncoder.encode(functionId, StandardCharsets.UTF_8);
        return new HttpRequest(url, setting.getJsonParamsText().getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8", setting.getOnAllListener(),
                setting.getOnCancelListener(), connectTimeout);
    }

    void start(ExecutorService executor) {
        executor.execute(this);
    }

    /**
     * Cancels the call: the result listener gets no onEnd/onError afterwards, the cancel listener
     * gets onCancel() (once).
     */
    public void stop() {
        HttpURLConnection open;
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
            open = connection;
        }
        if (open != null) {
            open.disconnect();
        }
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public synchronized boolean isStop() {
        return stopped;
    }

    @Override
    public void run() {
        if (isStop()) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        int status;
        String text;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            synchronized (this) {
                if (stopped) {
                    return;
                }
                connection = conn;
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            text = in == null ? "" : readAll(in);
            conn.disconnect();
        } catch (IOException | RuntimeException e) {
            fail(new HttpError("-1", e.toString(), new HttpResponse(null)));
            return;
        }
        JDJSONObject json = null;
        try {
            json = JDJSON.parseObject(text);
        } catch (RuntimeException ignored) {
            // an unparsable body is reported below
        }
        HttpResponse response = new HttpResponse(json);
        if (status < 200 || status >= 300) {
            fail(new HttpError(String.valueOf(status), "HTTP status " + status, response));
        } else if (json == null) {
            fail(new HttpError("-2", "reply is not a JSON object", response));
        } else if (!isStop() && listener != null) {
            listener.onEnd(response);
        }
    }

    private void fail(HttpError error) {
        if (!isStop() && listener != null) {
            listener.onError(error);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Override
    public String toString() {
        return "HttpRequest{" + url + "}";
    }
}
