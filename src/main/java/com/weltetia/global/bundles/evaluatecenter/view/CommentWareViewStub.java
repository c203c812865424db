package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback is ignored, so holding this instead of null lets callers invoke the view without
 * null checks.
 */
public class CommentWareViewStub implements  CommentWareView{

    @Override
    public void showCommentWares(List<CommentWare> list, boolean flag) {

    }

    @Override
    public void showTip(String s, String s1, String s2) {

    }

    @Override
    public void showAdvertisements(List<Advertisment> list) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public int getCommentCount() {
        // Always zero, whatever was passed to showCommentWares or appendCommentWares.
        return 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setRefreshing(boolean flag) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void appendCommentWares(ArrayList<CommentWare> arraylist, int page) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
