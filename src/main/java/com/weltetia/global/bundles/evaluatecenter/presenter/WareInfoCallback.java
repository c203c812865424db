package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

 /**
  * Result of the ware info request for EditPresenter. The CommentWareInfo given at creation is
  * handed back unchanged.
  */
 class WareInfoCallback extends SimpleHttpListener {

    final EditPresenter presenter;
    final CommentWareInfo info;

    WareInfoCallback(EditPresenter presenter, CommentWareInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void onEnd(final HttpResponse paramHttpResponse) {
        if (presenter.activity == null) {
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing runs here on the UI thread, not on the network thread.
                EditPresenter.handleAdjustOrder(presenter, info, DataParser.parseAdjustOrder(paramHttpResponse.getFastJsonObject()));
            }
        });
    }

    @Override
    public void onError(HttpError errorDes) {
        if (presenter.activity == null) {
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An error reaches handleAdjustOrder as a null adjust order.
                EditPresenter.handleAdjustOrder(presenter, info, null);
            }
        });
    }
}
