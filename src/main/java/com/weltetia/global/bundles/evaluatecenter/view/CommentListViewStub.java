package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;

import java.util.List;

/**
 * No-op CommentListView. Every callback, including onLoadFailed and onEmptyResult, is dropped and
 * nothing is stored.
 */
public class CommentListViewStub implements  CommentListView{

    @Override
    public void showCommentInfoList(List<CommentInfoList> list, boolean relash, CommentListEntity entity) {

    }

    @Override
    public void showCommentSummary(CommentListEntity entity) {

    }

    @Override
    public void showCommentForm(String productName, String productUrl, String orderId, String commentId, String sns) {

    }

    @Override
	public void showProgress() {
		
	}

	@Override
	public void hideProgress() {
		
	}

	@Override
	public void setCommentLoading(boolean loadMore) {
		
	}

	@Override
	public void onEmptyResult() {
		
	}

	@Override
	public void onLoadFailed() {

	}

}
