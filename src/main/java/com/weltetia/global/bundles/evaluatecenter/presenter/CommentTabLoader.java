/*
 * Keeps the paging state for one tab of CommentTabPresenter and sends that tab's page requests
 * through the owner, ten items per page, under the tab's code. fetchPage and fetchPageWithRetry
 * share the same guards and differ only in the callback they attach, FirstPageCallback or
 * RetryPageCallback. Both callbacks clear requesting when a response or error arrives. The owner's
 * handleResult moves the page forward with advancePage.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareView;

class CommentTabLoader {

	BaseActivity activity;
	int tabIndex;
	private String tabCode;
	CommentTabPresenter owner;
	private int previousPage;
	private int currentPage;
	private boolean hasMore = true;
	boolean requesting = false;
	private int emptyPageCount;

	CommentTabLoader(BaseActivity context, int tabIndex, String tabCode, CommentTabPresenter owner) {
		this.activity = context;
		this.tabIndex = tabIndex;
		this.tabCode = tabCode;
		this.owner = owner;
	}

	/**
	 * After a response, previousPage holds the page just loaded and currentPage the next one to
	 * ask for. For example, currentPage 1 becomes previousPage 1 and currentPage 2.
	 */
	void advancePage() {
		this.previousPage = this.currentPage;
		this.currentPage = this.previousPage + 1;
	}

	void fetchPage(boolean append) {
		// A call made while a request is in flight is dropped; it only hides the loading
		// indicator.
		if (this.requesting) {
			((CommentWareView) this.owner.getView()).hideLoading();
			return;
		}
		this.requesting = true;
		// A fresh load restarts at page 1 with hasMore true. An append with hasMore false clears
		// requesting again and sends nothing.
		if (!append) {
			this.currentPage = 1;
			this.hasMore = true;
		} else if (!this.hasMore) {
			this.requesting = false;
			return;
		}

		this.owner.getCommentWareList(this.activity, this.tabCode, String.valueOf(this.currentPage), "10", false,
				new FirstPageCallback(this, append));
	}

	void fetchPageWithRetry(boolean append, boolean retry) {
		if (requesting) {
			((CommentWareView) owner.getView()).hideLoading();
			return;
		}
		requesting = true;
		if (!append) {
			currentPage = 1;
			hasMore = true;
		} else if (!hasMore) {
			requesting = false;
			return;
		}
		owner.getCommentWareList(activity, tabCode, String.valueOf(currentPage), "10", false, new RetryPageCallback(this, append, retry));
	}

	int getPreviousPage() {
		return previousPage;
	}

	int getEmptyPageCount() {
		return emptyPageCount;
	}

	boolean isHasMore() {
		return hasMore;
	}

	void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	void setEmptyPageCount(int emptyPageCount) {
		this.emptyPageCount = emptyPageCount;
	}

}
