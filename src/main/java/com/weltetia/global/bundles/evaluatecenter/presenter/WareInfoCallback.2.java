package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Moves both outcomes onto the UI thread. Nothing happens once the activity is null.
 */
class WareInfoCallback extends SimpleHttpListener {
   final EditPresenter presenter;
   final String orderId;
   final String wareId;

   WareInfoCallback(EditPresenter presenter, String orderId, String wareId) {
      this.presenter = presenter;
      this.orderId = orderId;
      this.wareId = wareId;
   }

   public void onEnd(HttpResponse response) {
      if (presenter.activity == null) {
         return;
      }

      presenter.activity.runOnUiThread(new WareInfoSuccessTask(this, response));
   }

   public void onError(HttpError error) {
      if (presenter.activity == null) {
         return;
      }

      presenter.activity.runOnUiThread(new WareInfoErrorTask(this));
   }
}
