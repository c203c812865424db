/**
 * Stand-in for the host app's file uploader (stubs/): POSTs a local file's bytes to a URL on a
 * background thread; the JSON reply goes to the listener like an HttpGroup reply.
 */
package com.weltetia.jdsdk.network.toolbox;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SimpleFileUploader {

    private static final SimpleFileUploader INSTANCE = new SimpleFileUploader();

    public static SimpleFileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String url, String filePath, HttpGroup.OnAllListener listener) {
        HttpGroup.EXECUTOR.execute(() -> {
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(Paths.get(filePath));
            } catch (IOException | RuntimeException e) {
                if (listener != null) {
                    listener.onError(new HttpError("-1", e.toString(), new HttpResponse(null)));
                }
                return;
            }
            new HttpRequest(url, bytes, "application/octet-stream", listener, null, 10000).run();
        });
    }
}
