/*
 * Empty CommentWareView: its display, loading, refresh and page callbacks do nothing and keep no
 * state.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;

import java.util.ArrayList;
import java.util.List;

public class CommentWareViewStub implements  CommentWareView{

    /**
     * The list and isEmpty are ignored, so no wares and no empty view ever appear.
     */
    @Override
    public void showCommentWares(List<CommentWare> list, boolean isEmpty) {

    }

    @Override
    public void showTip(String waitCommentCount, String waitShaidanCount, String finishedCount) {

    }

    @Override
    public void showAdvertisements(List<Advertisment> list) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public int getSelectedTabIndex() {
        // Always zero, whatever was passed to showCommentWares or replaceCommentWares.
        return 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setRefreshing(boolean hasMore) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showRuleButton() {

    }

    /**
     * The tab index is not recorded, so getSelectedTabIndex never reflects it.
     */
    @Override
    public void replaceCommentWares(ArrayList<CommentWare> wares, int tabIndex) {

    }

    /**
     * Page selection is ignored too, so the reported tab stays at zero.
     */
    @Override
    public void onPageSelected(int position) {

    }
}
