/*
 * Implements every AdjustOrderView method with an empty body. The adjust-order data, ware items,
 * rule url and toggle callbacks passed in are discarded, and no state is kept.
 */
package com.weltetia.global.bundles.evaluatecenter.view;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;

import java.util.ArrayList;

public class AdjustOrderViewStub implements  AdjustOrderView{

    @Override
    public void showAdjustOrder(AdJustOrder adJustOrder, String orderId, String wareId) {

    }

    @Override
    public void showCommentWareItems(ArrayList<CommentWare> items) {

    }

    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void showRuleButton(String ruleUrl) {

    }
}
