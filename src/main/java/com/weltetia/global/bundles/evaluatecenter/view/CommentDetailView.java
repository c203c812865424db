/*
 * View contract for the comment detail screen. Besides the ToggleListener callbacks, it receives
 * the loaded CommentDetail together with a list of large picture URLs.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.util.ToggleListener;

import java.util.ArrayList;

public interface CommentDetailView extends ECBaseView, ToggleListener{

    void showCommentDetail(CommentDetail detail, ArrayList<String> largePicUrls);
}
