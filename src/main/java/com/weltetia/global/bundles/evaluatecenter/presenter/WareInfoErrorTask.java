/*
 * Reports a failed ware-info request by calling EditPresenter.handleWareInfo with null info and
 * the callback's ids.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

class WareInfoErrorTask implements Runnable {
   final WareInfoCallback callback;

   WareInfoErrorTask(WareInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      EditPresenter.handleWareInfo(callback.presenter, null, callback.orderId, callback.wareId);
   }
}
