/*
 * Resets EditPresenter's upload state on the UI thread when an HttpGroup request is cancelled, and
 * does nothing when the presenter has no activity.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

 class CancelCallback implements HttpGroup.OnCancelListener {

    final EditPresenter presenter;

    CancelCallback(EditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        if (presenter.activity == null) {
            return;
        }
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditPresenter.resetUpload(presenter);
            }
        });
    }
}
