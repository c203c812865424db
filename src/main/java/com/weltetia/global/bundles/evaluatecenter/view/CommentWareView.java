/*
 * Contract for a tabbed, refreshable ware list. The view receives per-tab ware lists, the waiting
 * and finished counts, ads and an empty state, and reports which tab is selected.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the comment-ware screen. CommentWareViewStub implements it as a no-op that
 * always reports tab 0.
 */
public interface CommentWareView extends ECBaseView {

    void showCommentWares(List<CommentWare> list, boolean isEmpty);

    void showTip(String waitCommentCount, String waitShaidanCount, String finishedCount);

    void showAdvertisements(List<Advertisment> list);

    void showEmptyView();

    /**
     * The only method here that returns a value, so callers can read the current tab back from the
     * view.
     */
    int getSelectedTabIndex();

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean hasMore);

    void finishRefresh();

    void showRuleButton();

    /**
     * Unlike showCommentWares, this takes a tab index, so the list for that given tab can be
     * replaced.
     */
    void replaceCommentWares(ArrayList<CommentWare> wares, int tabIndex);

    void onPageSelected(int position);
}
