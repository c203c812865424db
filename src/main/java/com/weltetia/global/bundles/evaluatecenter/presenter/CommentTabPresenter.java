/*
 * Runs the three tabs of an evaluation center ware list. Each tab has its own ware list and its
 * own CommentTabLoader, built with index 0, 1 or 2 and code "1", "2" or "3". loadTab and showTab
 * start requests, and the loaders' callbacks hand results back on the UI thread to onEntityLoaded
 * or onLoadDone. handleResult merges a page into the matching list and may chain further requests
 * before updating the view. Responses for a tab other than the selected one are dropped, and
 * ruleUrl, loadFailed and tabStatusSet are shared across all tabs.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareListInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;

import java.util.ArrayList;

public class CommentTabPresenter extends ECBasePresenter {

	/**
	 * Holds one list per tab, in index order 0, 1 and 2.
	 */
	private ArrayList<CommentWare> waitCommentWares = new ArrayList<CommentWare>();
	private ArrayList<CommentWare> waitShaidanWares = new ArrayList<CommentWare>();
	private ArrayList<CommentWare> finishedWares = new ArrayList<CommentWare>();

	private CommentTabLoader waitCommentLoader;
	private CommentTabLoader waitShaidanLoader;
	private CommentTabLoader finishedLoader;

	private String ruleUrl;
	private boolean loadFailed = false;

	public CommentTabPresenter(BaseActivity activity) {
		waitCommentLoader = new CommentTabLoader(activity, 0, "1", this);
		waitShaidanLoader = new CommentTabLoader(activity, 1, "2", this);
		finishedLoader = new CommentTabLoader(activity, 2, "3", this);
	}

	@Override
	public ECBaseView createNullView() {
		return new CommentWareViewStub();
	}

	/**
	 * waitCommentWares is left as is, so tab 0 keeps its items.
	 */
	public void clearTabWares() {
		waitShaidanWares.clear();
		finishedWares.clear();
	}

	/**
	 * Any index outside 0 to 2 does nothing. append false restarts the tab at
	 * page 1.
	 */
	public void loadTab(int index, boolean append) {
		switch (index) {
		case 0: // 待评价的商品
			waitCommentLoader.fetchPage(append);
			break;
		case 1: // 待晒单的商品
			waitShaidanLoader.fetchPage(append);
			break;
		case 2: // 已完成的商品
			finishedLoader.fetchPage(append);
			break;
		}
	}

	/**
	 * Renders a tab from its cached list. A non-empty list is shown at once, with refreshing on
	 * only while more pages remain. An empty list shows the empty view and starts a first-page
	 * fetch. Indexes outside 0 to 2 do nothing.
	 */
	public void showTab(int index) {
		switch (index) {
		case 0: // 待评价的商品
			((CommentWareView) getView()).setRefreshing(!waitCommentWares.isEmpty() && waitCommentLoader.isHasMore());
			((CommentWareView) getView()).replaceCommentWares(waitCommentWares, 0);
			if (!waitCommentWares.isEmpty()) {
				((CommentWareView) getView()).showCommentWares(waitCommentWares, false);
				((CommentWareView) getView()).hideLoading();
			} else {
				((CommentWareView) getView()).showEmptyView();
				waitCommentLoader.fetchPage(false);
			}
			break;
		case 1: // 待晒单的商品
			((CommentWareView) getView()).setRefreshing(!waitShaidanWares.isEmpty() && waitShaidanLoader.isHasMore());
			((CommentWareView) getView()).replaceCommentWares(waitShaidanWares, 1);
			if (!waitShaidanWares.isEmpty()) {
				((CommentWareView) getView()).showCommentWares(waitShaidanWares, false);
				((CommentWareView) getView()).hideLoading();
			} else {
				((CommentWareView) getView()).showEmptyView();
				waitShaidanLoader.fetchPage(false);
			}
			break;
		case 2: // 已完成的商品
			((CommentWareView) getView()).setRefreshing(!finishedWares.isEmpty() && finishedLoader.isHasMore());
			((CommentWareView) getView()).replaceCommentWares(finishedWares, 2);
			if (!finishedWares.isEmpty()) {
				((CommentWareView) getView()).showCommentWares(finishedWares, false);
				((CommentWareView) getView()).hideLoading();
			} else {
				((CommentWareView) getView()).showEmptyView();
				finishedLoader.fetchPage(false);
			}
			break;
		}
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public boolean isLoadFailed() {
		return loadFailed;
	}

	/**
	 * Set by the first response that carries all three counts, so the automatic tab choice happens
	 * only once.
	 */
	private boolean tabStatusSet = false;

	/**
	 * Runs on the UI thread for every response. tabIndex is the index of the loader
	 * that sent the request.
	 */
	void onEntityLoaded(EvaluateCenterEntity entity, boolean loadMore, int tabIndex, boolean retry) {
		// 如果与当前View对应的元素内容不匹配
		if (((CommentWareView) getView()).getSelectedTabIndex() != tabIndex) {
			((CommentWareView) getView()).hideLoading();
			return;
		}
		// A null entity or missing list info leaves maxPage 0 and no wares. handleResult then
		// treats the response as an empty page with no more pages, since previousPage is never
		// below 0.
		int maxPage = 0;
		ArrayList<CommentWare> commentWareList = null;
		if (entity != null) {
			if (!TextUtils.isEmpty(entity.commentRuleUrl)) {
				ruleUrl = entity.commentRuleUrl;
				((CommentWareView) getView()).showRuleButton();
			}
			CommentWareListInfo commentWareListInfo = entity.commentWareListInfo;
			if (commentWareListInfo != null) {
				maxPage = EvaluateUtil.parseIntOrZero(commentWareListInfo.maxPage);
				commentWareList = commentWareListInfo.commentWareList;
				if (!TextUtils.isEmpty(commentWareListInfo.wait4CommentCount) && !TextUtils.isEmpty(commentWareListInfo.wait4ShaidanCount) && !TextUtils.isEmpty(commentWareListInfo.commentFinishedCount)) {
					((CommentWareView) getView()).showTip(commentWareListInfo.wait4CommentCount,
							commentWareListInfo.wait4ShaidanCount, commentWareListInfo.commentFinishedCount);
					if (!tabStatusSet) {
						tabStatusSet = true;
						CommentWareView commentWareView = (CommentWareView) getView();
						String waitForComment = commentWareListInfo.wait4CommentCount;
						String waitForShaidan = commentWareListInfo.wait4ShaidanCount;
						String finished = commentWareListInfo.commentFinishedCount;
						// Opens the first tab whose count is not "0". For example, counts
						// "0","3","5" select 1, and "0","0","0" keep 0. Any first count other than
						// "0" keeps tab 0.
						int currentItem = 0;
						if("0".equals(waitForComment)){
							if(!"0".equals(waitForShaidan)){
								currentItem = 1;
							}else if(!"0".equals(finished)){
								currentItem = 2;
							}
						}
						commentWareView.onPageSelected(currentItem);
					}
				}
				((CommentWareView) getView()).showAdvertisements(entity.advertisementList);
			}
		}

		switch (tabIndex) {
		case 0: // 待评价的商品
			handleResult(maxPage, loadMore, retry, waitCommentLoader, commentWareList, waitCommentWares);
			break;
		case 1: // 待晒单的商品
			handleResult(maxPage, loadMore, retry, waitShaidanLoader, commentWareList, waitShaidanWares);
			break;
		case 2: // 已完成的商品
			handleResult(maxPage, loadMore, retry, finishedLoader, commentWareList, finishedWares);
			break;
		}
	}

	/**
	 * Merges one response into a tab's list. emptyPageCount counts empty pages in a row, and any
	 * non-empty page resets it to 0.
	 */
	private void handleResult(int maxPage, boolean loadMore, boolean retry, CommentTabLoader loader, ArrayList<CommentWare> newWares, ArrayList<CommentWare> wares) {
		// Example: maxPage 3 and a first page of 4 wares. advancePage makes previousPage 1, so
		// hasMore is 1 < 3, and because 4 < 10, page 2 is fetched with retry true instead of
		// rendering.
		loadFailed = false;
		if (!loadMore) {
			loader.advancePage();
			wares.clear();
			if (newWares != null && !newWares.isEmpty()) {
				loader.setEmptyPageCount(0);
				wares.addAll(newWares);
			} else {
				loader.setEmptyPageCount(1);
			}
			loader.setHasMore(loader.getPreviousPage() < maxPage);
			// Fill up a short first page with the following one
			if (wares.size() < 10 && loader.getPreviousPage() < maxPage) {
				// The view is left untouched here. The retry response either renders the list or
				// keeps chaining.
				loader.fetchPageWithRetry(true, true);
			} else {
				((CommentWareView) getView()).setRefreshing(loader.getPreviousPage() < maxPage);
				((CommentWareView) getView()).showCommentWares(wares, wares.isEmpty());
				((CommentWareView) getView()).finishRefresh();
			}
		} else {
			loader.advancePage();
			boolean emptyPage = false;
			if (newWares != null && !newWares.isEmpty()) {
				loader.setEmptyPageCount(0);
				wares.addAll(newWares);
			} else {
				emptyPage = true;
				loader.setEmptyPageCount(loader.getEmptyPageCount() + 1);
			}
			loader.setHasMore(loader.getPreviousPage() < maxPage);
			// Keep fetching while pages come back short, giving up after three empty ones
			if (((retry && wares.size() < 10) || (!retry && emptyPage)) && loader.getPreviousPage() < maxPage && loader.getEmptyPageCount() < 3) {
				loader.fetchPageWithRetry(true, retry);
			} else {
				// When the empty-page limit stops the chain while maxPage still allows more,
				// hasMore is forced false so later append requests return without sending.
				if (((retry && wares.size() < 10) || (!retry && emptyPage)) && loader.getPreviousPage() < maxPage && loader.getEmptyPageCount() >= 3) {
					loader.setHasMore(false);
					((CommentWareView) getView()).setRefreshing(false);
				} else {
					((CommentWareView) getView()).setRefreshing(loader.getPreviousPage() < maxPage);
				}
				((CommentWareView) getView()).showCommentWares(wares, wares.isEmpty());
				// Only the end of a top-up chain clears the empty-page run and finishes the
				// refresh started by the first-page branch.
				if (retry) {
					loader.setEmptyPageCount(0);
					((CommentWareView) getView()).finishRefresh();
				}
			}
		}
	}

	/**
	 * Handles a failed request for the selected tab. It records the failure and shows an empty
	 * state only when that tab has no wares yet, so items already shown stay on screen.
	 */
	void onLoadDone(boolean loadMore, int tabIndex) {
		if (((CommentWareView) getView()).getSelectedTabIndex() != tabIndex) {
			return;
		}

		// A failed first-page load hides the loading indicator, while a failed append calls
		// showLoading.
		if (!loadMore) {
			((CommentWareView) getView()).hideLoading();
		} else {
			((CommentWareView) getView()).showLoading();
		}
		loadFailed = true;
		switch (tabIndex) {
		case 0: // 待评价的商品
			if (waitCommentWares == null || waitCommentWares.size() <= 0) {
				((CommentWareView) getView()).showCommentWares(null, true);
			}
			break;
		case 1: // 待晒单的商品
			if (waitShaidanWares == null || waitShaidanWares.size() <= 0) {
				((CommentWareView) getView()).showCommentWares(null, true);
			}
			break;
		case 2: // 已完成的商品
			if (finishedWares == null || finishedWares.size() <= 0) {
				((CommentWareView) getView()).showCommentWares(null, true);
			}
			break;
		}
	}

}
