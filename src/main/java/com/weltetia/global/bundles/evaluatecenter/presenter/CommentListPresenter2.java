/*
 * Adds nothing to CommentTabPresenter and only passes the activity to its constructor.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.common.BaseActivity;

public class CommentListPresenter2 extends CommentTabPresenter {

    public CommentListPresenter2(BaseActivity activity) {
        super(activity);
    }

}
