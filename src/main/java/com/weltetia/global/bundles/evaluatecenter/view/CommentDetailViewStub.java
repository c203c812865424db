/*
 * Empty CommentDetailView: the detail, its large picture URLs and both toggle callbacks are
 * ignored, and nothing is kept.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;

import java.util.ArrayList;

public class CommentDetailViewStub implements CommentDetailView{

    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void showCommentDetail(CommentDetail detail, ArrayList<String> largePicUrls) {

    }
}
