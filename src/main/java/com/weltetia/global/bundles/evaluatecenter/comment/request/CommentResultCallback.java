/*
 * Receives a comment call's success flag and parsed JSON body.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.request;

import com.jd.framework.json.JDJSONObject;

public interface CommentResultCallback {
    void onResult(boolean success, JDJSONObject jsonObject);

}
