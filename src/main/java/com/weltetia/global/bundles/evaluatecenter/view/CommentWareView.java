package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the comment-ware screen. CommentWareViewStub implements it as a no-op that
 * always reports zero comments.
 */
public interface CommentWareView extends ECBaseView {

    void showCommentWares(List<CommentWare> list, boolean flag);

    void showTip(String s, String s1, String s2);

    void showAdvertisements(List<Advertisment> list);

    void showEmptyView();

    int getCommentCount();

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean flag);

    void showNetworkError();

    void onLoadComplete();

    /**
     * Takes a concrete ArrayList rather than a List, so callers must pass that exact type.
     */
    void appendCommentWares(ArrayList<CommentWare> arraylist, int page);

    void onPageSelected(int i);
}
