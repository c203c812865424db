/*
 * Implements each CommentOperateView method, including the ToggleListener ones, with an empty
 * body. Results, errors and upload outcomes are dropped, and no state is kept.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentShieldEntity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.UploadMedia;

import java.util.ArrayList;

public class CommentOperateViewStub implements CommentOperateView {

    @Override
    public void onDeleteSuccess(String commentId) {

    }

    @Override
    public void showUploadMedia(ArrayList<UploadMedia> uploadMedia) {

    }

    @Override
    public void onUploadEnded(int code, String message, boolean result) {

    }

    /**
     * The second parameter is named replyContent here but receives what the interface calls
     * replyCommentId; it is not used.
     */
    @Override
    public void onReplySuccess(String commentId, String replyContent) {

    }

    /**
     * Errors are swallowed: nothing is shown for errCode or errTips.
     */
    @Override
    public void showErrorMessage(int errCode, String errTips) {

    }

    @Override
    public void showReportResult(String result) {

    }

    /**
     * The toggle callbacks from ToggleListener are empty as well.
     */
    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void onShieldResult(String content, CommentShieldEntity shieldEntity) {

    }

    @Override
    public void showCommentWareInfo(CommentWareInfo info, AdJustOrder adJustOrder, boolean commentBack) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void onDetailLoaded(CommentDetail commentDetail) {

    }

    @Override
    public void onSubmitSuccess() {

    }
}
