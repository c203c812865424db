/*
 * Empty CommentWareListView; showCommentWareList discards the info it receives.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareListInfo;

public class CommentWareListViewStub implements CommentWareListView {

    @Override
    public void showCommentWareList(CommentWareListInfo wareListInfo) {

    }
}
