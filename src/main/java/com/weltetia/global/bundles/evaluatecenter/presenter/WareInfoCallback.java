/*
 * Which request a callback serves is decided by info alone. When info is null, the response goes
 * to WareInfoSuccessTask or WareInfoErrorTask. Otherwise the adjust order is parsed on the UI
 * thread and passed with info to EditPresenter.handleAdjustOrder, or null is passed on error.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

 /**
  * Result of the ware info request (created with orderId and wareId) or of the adjust order
  * request (created with a CommentWareInfo, handed back unchanged) for EditPresenter. Both
  * outcomes move onto the UI thread; nothing happens once the activity is null.
  */
 class WareInfoCallback extends SimpleHttpListener {

    final EditPresenter presenter;
    /**
     * Non-null only through the adjust order constructor; its nullness picks the branch in onEnd
     * and onError.
     */
    final CommentWareInfo info;
    /**
     * Set only by the ware info constructor, and null otherwise.
     */
    final String orderId;
    final String wareId;

    WareInfoCallback(EditPresenter presenter, CommentWareInfo info) {
        this(presenter, info, null, null);
    }

    WareInfoCallback(EditPresenter presenter, String orderId, String wareId) {
        this(presenter, null, orderId, wareId);
    }

    /**
     * Both package-private constructors funnel here, so each instance fills either info or the id
     * pair and leaves the other null.
     */
    private WareInfoCallback(EditPresenter presenter, CommentWareInfo info, String orderId, String wareId) {
        this.presenter = presenter;
        this.info = info;
        this.orderId = orderId;
        this.wareId = wareId;
    }

    @Override
    public void onEnd(final HttpResponse paramHttpResponse) {
        if (presenter.activity == null) {
            return;
        }
        // A null info, even one passed to the adjust order constructor, takes this ware info path,
        // and the raw response is read by WareInfoSuccessTask on the UI thread.
        if (info == null) {
            presenter.activity.runOnUiThread(new WareInfoSuccessTask(this, paramHttpResponse));
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditPresenter.handleAdjustOrder(presenter, info, DataParser.parseAdjustOrder(paramHttpResponse.getFastJsonObject()));
            }
        });
    }

    @Override
    public void onError(HttpError errorDes) {
        if (presenter.activity == null) {
            return;
        }
        if (info == null) {
            presenter.activity.runOnUiThread(new WareInfoErrorTask(this));
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditPresenter.handleAdjustOrder(presenter, info, null);
            }
        });
    }
}
