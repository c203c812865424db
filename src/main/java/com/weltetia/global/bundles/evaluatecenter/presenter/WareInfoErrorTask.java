package com.weltetia.global.bundles.evaluatecenter.presenter;

class WareInfoErrorTask implements Runnable {
   final WareInfoCallback callback;

   WareInfoErrorTask(WareInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      WareInfoCallback wareInfoCallback = callback;
      // A network error is handled the same way as an unusable reply: info is null.
      EditPresenter.handleWareInfo(wareInfoCallback.presenter, null, wareInfoCallback.orderId, wareInfoCallback.wareId);
   }
}
