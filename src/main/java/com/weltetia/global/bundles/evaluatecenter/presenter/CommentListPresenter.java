/*
 * Drives a comment list view for one query. init builds a CommentListFetcher bound to this
 * presenter and gives it the sku, sort type and store id. The public load methods then ask that
 * fetcher for pages. Responses come back through onListLoaded, which merges pages into
 * commentItems and decides whether to fetch more before rendering. Failures come back through
 * onLoadDone. Every method that needs the fetcher does nothing until init has run.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import androidx.annotation.Nullable;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.view.CommentListView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentListViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;

import java.util.ArrayList;

public class CommentListPresenter extends ECBasePresenter {

	/**
	 * Holds the pages merged so far. Each first-page response clears it, and each non-empty later
	 * page is appended to it.
	 */
	private ArrayList<CommentInfoList> commentItems = new ArrayList<CommentInfoList>();
	@Nullable
	private CommentListFetcher loader;
	/**
	 * Set by a failed load and cleared by the next response that reaches onListLoaded with a
	 * fetcher in place.
	 */
	private boolean loadFailed = false;

	@Override
	public ECBaseView createNullView() {
		return new CommentListViewStub();
	}

	public void setSku(String sku) {
		if (loader != null) {
			loader.setSku(sku);
		}
	}

	public void clearItems() {
		if (commentItems != null) {
			commentItems.clear();
		}
	}

	public void refresh(boolean loadMore) {
		if (loader != null) {
			loader.loadComments(false, loadMore, false);
		}
	}

	/**
	 * With autoLoad, a list that already has items is kept and no request is sent. Without
	 * autoLoad, the first page is requested whenever a fetcher exists.
	 */
	public void loadFirstPage(boolean autoLoad) {
		if (autoLoad) {
			if (commentItems != null && commentItems.size() > 0) {
				return;
			}
		}
		if (loader != null) {
			loader.loadComments(true, false, false);
		}
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}

	/**
	 * Follows the same paging rules as CommentTabPresenter.handleResult: page size 10 and a top-up
	 * of a short first page. The fetcher's emptyPageCount holds the count of empty pages in a row,
	 * and any non-empty page resets it to 0.
	 */
	void onListLoaded(boolean forceFresh, CommentListEntity entity, boolean loadMore, boolean retry) {
		if (loader == null) {
			return;
		}
		loadFailed = false;
		int maxPage = EvaluateUtil.parseIntOrZero(entity.maxPage);
		ArrayList<CommentInfoList> commentInfoList = entity.commentInfoList;
		if (!loadMore) {
			((CommentListView) getView()).resetExposure();
			((CommentListView) getView()).showCommentForm(entity.allCnt, entity.badCnt, entity.normalCnt, entity.goodCnt, entity.pictureCnt);
			((CommentListView) getView()).showCommentSummary(entity);
			// The page is advanced before the comparisons below, so each lastPageIndex < maxPage
			// test sees the index after this response.
			loader.advancePage();
			commentItems.clear();
			if (commentInfoList != null && !commentInfoList.isEmpty()) {
				loader.setEmptyPageCount(0);
				commentItems.addAll(commentInfoList);
			} else {
				// An empty first page starts a run of empty pages at 1, not 0.
				loader.setEmptyPageCount(1);
			}
			loader.setHasMore(loader.getLastPageIndex() < maxPage);
			// Fill up a short first page with the following one
			if (commentItems.size() < 10 && loader.getLastPageIndex() < maxPage) {
				// For example, a first page of 4 items with more pages left sends a top-up request
				// with the append and retry flags true. The view is not updated here but when a
				// later response ends the chain.
				loader.loadComments(forceFresh, true, true);
			} else {
				((CommentListView) getView()).setCommentLoading(loader.getLastPageIndex() < maxPage);
				((CommentListView) getView()).showCommentInfoList(commentItems, commentItems.isEmpty(), entity);
				((CommentListView) getView()).finishRefresh();
			}
		} else {
			loader.advancePage();
			boolean emptyPage = false;
			if (commentInfoList != null && !commentInfoList.isEmpty()) {
				loader.setEmptyPageCount(0);
				commentItems.addAll(commentInfoList);
			} else {
				emptyPage = true;
				loader.setEmptyPageCount(loader.getEmptyPageCount() + 1);
			}
			loader.setHasMore(loader.getLastPageIndex() < maxPage);
			// Keep fetching while pages come back short, giving up after three empty ones
			if (((retry && commentItems.size() < 10) || (!retry && emptyPage)) && loader.getLastPageIndex() < maxPage && loader.getEmptyPageCount() < 3) {
				loader.loadComments(forceFresh, true, retry);
			} else {
				// This is the same test with the empty-page limit reached: more pages are marked
				// unavailable even though maxPage still allows them.
				if (((retry && commentItems.size() < 10) || (!retry && emptyPage)) && loader.getLastPageIndex() < maxPage && loader.getEmptyPageCount() >= 3) {
					loader.setHasMore(false);
					((CommentListView) getView()).setCommentLoading(false);
				} else {
					((CommentListView) getView()).setCommentLoading(loader.getLastPageIndex() < maxPage);
				}
				((CommentListView) getView()).showCommentInfoList(commentItems, commentItems.isEmpty(), entity);
				// Only the end of a top-up chain clears the empty-page run and closes the refresh
				// that the first-page branch left open.
				if (retry) {
					loader.setEmptyPageCount(0);
					((CommentListView) getView()).finishRefresh();
				}
			}
		}
	}

	void onLoadDone(boolean append) {
		if (!append) {
			((CommentListView) getView()).hideProgress();
		} else {
			((CommentListView) getView()).showProgress();
		}
		// On failure, the form, summary and list are blanked whatever the value of append.
		loadFailed = true;
		((CommentListView) getView()).showCommentForm(null, null, null, null, null);
		((CommentListView) getView()).showCommentSummary(null);
		((CommentListView) getView()).showCommentInfoList(null, true, null);
	}

	/**
	 * Must run before any load. Calling it again replaces the fetcher along with its paging state.
	 */
	public void init(BaseActivity activity, String sku, int sortType, String storeId) {
		this.loader = new CommentListFetcher(activity, this);
		this.loader.setQuery(sku, sortType, storeId);
	}
}
