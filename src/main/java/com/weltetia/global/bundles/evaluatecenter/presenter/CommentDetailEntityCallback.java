/*
 * Turns the comment detail response into a CommentDetailEntity and passes it, with the
 * CommentWareInfo and AdJustOrder given at construction, to EditPresenter.handleCommentDetail on
 * the UI thread. A failed request passes null. So does a response with no JSON body, or one with
 * neither errorMessage nor commentDetailInfo. An errorMessage yields an entity that carries only
 * that message.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetailEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

 class CommentDetailEntityCallback extends SimpleHttpListener {

    final EditPresenter presenter;
    final CommentWareInfo info;
    final AdJustOrder order;

    CommentDetailEntityCallback(EditPresenter presenter, CommentWareInfo info, AdJustOrder order) {
        this.presenter = presenter;
        this.info = info;
        this.order = order;
    }

    @Override
    public void onEnd(final HttpResponse paramHttpResponse) {
        // Without an activity there is no UI thread to post to, so the result is dropped.
        if (presenter.activity == null) {
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs inside the UI-thread task, so the response body is read after the
                // thread hop rather than in the network callback.
                CommentDetailEntity entity = null;
                JDJSONObject json = paramHttpResponse.getFastJsonObject();
                if (json != null) {
                    entity = new CommentDetailEntity();
                    String errorMsg = json.optString("errorMessage");
                    // A non-empty errorMessage wins: commentDetailInfo is then never read and
                    // commentDetail stays unset.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        entity.errorMessage = errorMsg;
                    } else {
                        JDJSONObject commentDetailInfo = json.optJSONObject("commentDetailInfo");
                        if (commentDetailInfo != null && !TextUtils.isEmpty(commentDetailInfo.toString())) {
                            entity.commentDetail = JDJSON.parseObject(commentDetailInfo.toString(), CommentDetail.class);
                        } else {
                            // Set back to null so the handler sees the same value as for a failed
                            // request.
                            entity = null;
                        }
                    }
                }
                EditPresenter.handleCommentDetail(presenter, entity, info, order);
            }
        });
    }

    @Override
    public void onError(HttpError errorDes) {
        if (presenter.activity == null) {
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditPresenter.handleCommentDetail(presenter, null, info, order);
            }
        });
    }
}
