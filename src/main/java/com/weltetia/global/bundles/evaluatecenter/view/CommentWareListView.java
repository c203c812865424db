/*
 * View contract with a single callback, which receives the loaded CommentWareListInfo for display.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareListInfo;

public interface CommentWareListView extends ECBaseView {

    void showCommentWareList(CommentWareListInfo wareListInfo);

}
