package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;

import java.util.List;

/**
 * View contract for the comment list. CommentListViewStub implements every method as a no-op.
 */
public interface CommentListView extends ECBaseView{

    void showCommentInfoList(List<CommentInfoList> list, boolean relash, CommentListEntity entity);

    void showCommentSummary(CommentListEntity entity);

	/**
	 * All five values, including the order and comment ids, are passed as strings.
	 */
	void showCommentForm(String productName, String productUrl, String orderId, String commentId, String sns);

	void showProgress();

	void hideProgress();

	void setCommentLoading(boolean loadMore);

	void onEmptyResult();

	void onLoadFailed();

}
