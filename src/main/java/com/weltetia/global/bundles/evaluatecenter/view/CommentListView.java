/*
 * View contract for a paged comment list. It receives list pages, summary data and per-category
 * counts, plus signals for progress, load-more, refresh end and exposure reset.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;

import java.util.List;

public interface CommentListView extends ECBaseView{

    void showCommentInfoList(List<CommentInfoList> list, boolean isEmpty, CommentListEntity entity);

    void showCommentSummary(CommentListEntity entity);

	/**
	 * The five comment counts (all, bad, normal, good, with pictures) are passed as strings.
	 */
	void showCommentForm(String allCnt, String badCnt, String normalCnt, String goodCnt, String pictureCnt);

	void showProgress();

	void hideProgress();

	/**
	 * hasMore carries whether further pages remain to load.
	 */
	void setCommentLoading(boolean hasMore);

	void finishRefresh();

	void resetExposure();

}
