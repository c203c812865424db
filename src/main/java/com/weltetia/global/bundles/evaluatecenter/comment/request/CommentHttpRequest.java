/*
 * Builds and sends one comment-service call. The constructor points an HttpSetting at the comment
 * host and function id, addParam adds JSON parameters, and send attaches a CommentHttpListener and
 * queues the setting on an asynchronous pool. Results come back through dispatchResult, which
 * posts them to the request's own Handler.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Objects;

public class CommentHttpRequest {

    private HttpSetting httpSetting;

    /**
     * Bound to the main looper, so results posted here reach the callback on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CommentHttpRequest(@NonNull String functionId) {
        httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getCommentHost());
        httpSetting.setFunctionId(functionId);
        httpSetting.setUseFastJsonParser(true);
    }

    static void dispatchResult(CommentHttpRequest request, CommentResultCallback callback, boolean success, JDJSONObject json) {
        Objects.requireNonNull(request);
        if (callback instanceof CommentResultCallback) {
            // Posting defers the callback until the main thread runs the ResultDispatcher.
            request.handler.post(new ResultDispatcher(request, callback, success, json));
        } else {
            callback.onResult(success, json);
        }
    }

    public void send(CommentResultCallback callback) {
        httpSetting.setListener(new CommentHttpListener(this, callback));
        HttpGroupUtils.getHttpGroupaAsynPool(defaultTimeout).add(httpSetting);
    }

    /**
     * Parameters are written into the same HttpSetting that send queues, so call this before send.
     */
    public CommentHttpRequest addParam(String key, Object value) {
        httpSetting.putJsonParam(key, value);
        return this;
    }


    private static final int defaultTimeout = 1000;


}
