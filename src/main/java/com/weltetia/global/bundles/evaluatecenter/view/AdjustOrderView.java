package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.util.ToggleListener;

import java.util.ArrayList;

/**
 * Adds showRuleButton for the rules link. ToggleListener brings in onStateChanged and onDone,
 * which stay empty in AdjustOrderViewStub.
 */
public interface AdjustOrderView extends ECBaseView, ToggleListener {

    void showAdjustOrder(AdJustOrder adJustOrder, String orderId, String wareId);

    void showCommentWareItems(ArrayList<CommentWare> items);

    void showRuleButton(String ruleUrl);
}
