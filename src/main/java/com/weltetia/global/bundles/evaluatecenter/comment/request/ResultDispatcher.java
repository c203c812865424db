/*
 * Runnable that carries one result to the main-thread Handler and, when run, hands the stored
 * success flag and JSON to the callback.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.request;

import com.jd.framework.json.JDJSONObject;

class ResultDispatcher implements Runnable {
    final CommentResultCallback callback;
    final boolean success;
    final JDJSONObject json;

    ResultDispatcher(CommentHttpRequest request, CommentResultCallback callback, boolean success, JDJSONObject json) {
        this.callback = callback;
        this.success = success;
        this.json = json;
    }

    @Override
    public void run() {
        callback.onResult(success, json);
    }
}
