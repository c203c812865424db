/*
 * Runnable that builds and shows a one-button, non-cancellable error dialog when it runs, so it
 * can be queued through activity.post as EvaluateDialogs does. The text comes from message when
 * that is non-empty, and otherwise from the messageId string resource. Pressing the button cancels
 * the dialog and then calls the DismissCallback.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

class DialogRunnable implements Runnable{
    final String message;
    final BaseActivity activity;
    final int messageId;
    final DismissCallback callback;

    public DialogRunnable(String text, BaseActivity activity, int messageId, DismissCallback callback){

        this.message = text;
        this.activity = activity;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public void run(){
        JDDialog dialog = null;

        // A null or empty message falls back to the resource text and the plain style; a given
        // message uses the red-background style, with an extra argument 3 passed to the factory.
        if (TextUtils.isEmpty(message)) {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, activity.getString(messageId), activity.getString(R.string.z));
        } else {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(activity, message, activity.getString(R.string.z), 3);
        }

        final JDDialog shownDialog = dialog;
        // Touch-outside and back cancellation are both off, so the user can close the dialog only
        // through its button, which reaches the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // callback must be non-null, because it is called below without a check.
                shownDialog.cancel();

                callback.onDismiss();
            }
        });
        dialog.show();
    }
}
