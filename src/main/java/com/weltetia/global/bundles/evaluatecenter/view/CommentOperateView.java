/*
 * View contract for operations on a comment. It reports results for delete, reply, report and
 * shield, media upload progress and outcome, the loaded detail and ware info, submission success
 * and errors. It also gets the ToggleListener callbacks.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentShieldEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.UploadMedia;
import com.weltetia.global.bundles.evaluatecenter.util.ToggleListener;

import java.util.ArrayList;

public interface CommentOperateView extends ECBaseView, ToggleListener {

    void onDeleteSuccess(String commentId);

    void showUploadMedia(ArrayList<UploadMedia> uploadMedia);

    /**
     * An upload ends with a numeric code, a message and a boolean result, all passed separately.
     */
    void onUploadEnded(int code, String message, boolean result);

    /**
     * Passes both the comment id and the reply's id.
     */
    void onReplySuccess(String commentId, String replyCommentId);

    void showErrorMessage(int errCode, String errTips);

    void showReportResult(String result);

    void onShieldResult(String content, CommentShieldEntity shieldEntity);

    /**
     * commentBack is a flag passed along with the ware info and adjust-order data.
     */
    void showCommentWareInfo(CommentWareInfo info, AdJustOrder adJustOrder, boolean commentBack);

    void onDetailLoaded(CommentDetail commentDetail);

    void onSubmitSuccess();
}
