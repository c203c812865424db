/*
 * Adapts network-library callbacks for one comment request. When the call ends or fails, the
 * parsed JSON body and a success flag go to CommentHttpRequest.dispatchResult, which delivers them
 * to the caller's callback. Start and progress events are ignored.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.request;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class CommentHttpListener implements HttpGroup.CustomOnAllListener {
    final CommentHttpRequest request;
    final CommentResultCallback callback;

    CommentHttpListener(CommentHttpRequest request,
                        CommentResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject response = httpResponse.getFastJsonObject();
        CommentHttpRequest.dispatchResult(request, callback, true, response);
    }

    @Override
    public void onError(HttpError httpError) {
        // A failure still forwards the JSON carried by the error's response, so callbacks get that
        // body with success set to false.
        JDJSONObject response = httpError.getHttpResponse().getFastJsonObject();
        CommentHttpRequest.dispatchResult(request, callback, false, response);
    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onStart() {

    }
}
