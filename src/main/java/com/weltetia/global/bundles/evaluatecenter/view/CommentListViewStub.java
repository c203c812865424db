/*
 * Stands in for CommentListView, so callers can deliver list, summary, count, progress and refresh
 * callbacks without a screen; each method returns at once.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;

import java.util.List;

/**
 * No-op CommentListView. Every callback, including resetExposure and finishRefresh, is dropped and
 * nothing is stored.
 */
public class CommentListViewStub implements  CommentListView{

    /**
     * The list and entity are never read, so null arguments cause no error here.
     */
    @Override
    public void showCommentInfoList(List<CommentInfoList> list, boolean isEmpty, CommentListEntity entity) {

    }

    @Override
    public void showCommentSummary(CommentListEntity entity) {

    }

    @Override
    public void showCommentForm(String allCnt, String badCnt, String normalCnt, String goodCnt, String pictureCnt) {

    }

    @Override
	public void showProgress() {
		
	}

	@Override
	public void hideProgress() {
		
	}

	/**
	 * hasMore is ignored, so no load-more state changes.
	 */
	@Override
	public void setCommentLoading(boolean hasMore) {
		
	}

	@Override
	public void finishRefresh() {
		
	}

	@Override
	public void resetExposure() {

	}

}
