/*
 * Process-wide singleton that builds the evaluation screens' dialogs through JDDialogFactory and
 * wires their buttons to callbacks. Each show method creates a new dialog, stores it in a field so
 * its click listeners can dismiss it, and shows it at once. showSubmitDialog, showChoiceDialog and
 * showWarningDialog share the choiceDialog field, and each of their listeners dismisses whatever
 * dialog that field holds at click time. In the two-button dialogs the negative button calls
 * onConfirm and the positive button calls onCancel. Error dialogs are not shown directly; they are
 * wrapped in a DialogRunnable and deferred through activity.post.
 */
package com.weltetia.global.bundles.evaluatecenter.util;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;

public class EvaluateDialogs {
    /**
     * These are fields rather than locals because the anonymous listeners read them at click time.
     * The singleton keeps the last dialog of each kind until a new one replaces it or, for
     * choiceDialog, until a click clears it.
     */
    private JDDialog infoDialog = null;
    private JDDialog choiceDialog = null;
    private JDDialog toggleDialog = null;
    private JDDialog promptDialog = null;

    private EvaluateDialogs(){}

    // Singleton
    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and the JVM's
         * class-initialisation lock ensures only one is made.
         */
        private static final EvaluateDialogs INSTANCE = new EvaluateDialogs();
    }

    public static EvaluateDialogs getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * The message depends on currentMode, with one string resource when it is true and another
     * when it is false; the two button labels are fixed.
     */
    public void showModeDialog(BaseActivity activity, final ConfirmCallback callback, boolean currentMode){

        toggleDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(activity,
                currentMode ? activity.getString(R.string.as) : activity.getString(R.string.a4),
                "",
                activity.getString(R.string.a5),
                activity.getString(R.string.a6)
        );

        // Touching outside closes the dialog, and this method sets no cancel listener, so such a
        // close reaches neither callback from here.
        toggleDialog.setCanceledOnTouchOutside(true);

        // The dialog is dismissed before the callback runs; unlike the choiceDialog handlers,
        // these do not clear the field afterwards.
        toggleDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (toggleDialog != null && toggleDialog.isShowing()) {
                    toggleDialog.dismiss();
                }

                callback.onConfirm();
            }
        });
        toggleDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleDialog != null && toggleDialog.isShowing()) {
                    toggleDialog.dismiss();
                }

                callback.onCancel();

            }
        });



        toggleDialog.show();
    }

    /**
     * One-button notice built from three fixed string resources; only its positive button reaches
     * callback.
     */
    public void showSingleButtonDialog(BaseActivity activity, final DismissCallback callback){
        promptDialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(
                activity,
                activity.getString(R.string.a3),
                activity.getString(R.string.a2),
                activity.getString(R.string.z)
        );

        promptDialog.setCanceledOnTouchOutside(true);

        promptDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptDialog != null && promptDialog.isShowing()) {
                    promptDialog.dismiss();
                }

                callback.onDismiss();
            }
        });

        promptDialog.show();
    }

    /**
     * Submit confirmation with the same button-to-callback mapping as showModeDialog, except that
     * the shared choiceDialog field is set to null once the dialog is dismissed.
     */
    public void showSubmitDialog(BaseActivity activity, final ConfirmCallback callback){

        choiceDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(
                activity,
                activity.getString(R.string.a1),
                "",
                activity.getString(R.string.t),
                activity.getString(R.string.s)
        );

        choiceDialog.setCanceledOnTouchOutside(true);

        choiceDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    // Clearing the shared field drops the singleton's reference to the closed
                    // dialog; the null check above covers any later read of the field.
                    choiceDialog = null;
                }

                callback.onConfirm();
            }
        });

        choiceDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    choiceDialog = null;
                }

                callback.onCancel();

            }
        });

        choiceDialog.show();
    }

    /**
     * Deferred through activity.post. A non-empty text takes priority over messageId, and callback
     * runs after the dialog's button closes it.
     */
    public void showErrorDialog(BaseActivity activity, String text, int messageId, final DismissCallback callback) {
        activity.post(new DialogRunnable(text, activity, messageId, callback));
    }

    /**
     * Same as showErrorDialog, except that the callback finishes the activity once the dialog's
     * button is pressed.
     */
    public void showErrorAndFinish(final BaseActivity activity, String text, int messageId) {
        DismissCallback callback = new DismissCallback() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    activity.finish();
                }

            }
        };

        activity.post(new DialogRunnable(text, activity, messageId, callback));
    }

    /**
     * Returns quietly on a null activity before the shared field is touched. Otherwise it follows
     * the same flow as showSubmitDialog with its own message and labels; the positive label is the
     * same string the error dialog's button uses.
     */
    public void showChoiceDialog(BaseActivity activity, final ConfirmCallback callback){

        if (activity == null) {
            return;
        }

        choiceDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(
                activity,
                activity.getString(R.string.v),
                "",
                activity.getString(R.string.u),
                activity.getString(R.string.z)
        );

        choiceDialog.setCanceledOnTouchOutside(true);

        choiceDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    choiceDialog = null;
                }

                callback.onConfirm();
            }
        });

        choiceDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    choiceDialog = null;
                }

                callback.onCancel();

            }
        });

        choiceDialog.show();
    }

    /**
     * Same buttons and flow as showChoiceDialog, with its own message resource.
     */
    public void showWarningDialog(BaseActivity activity, final ConfirmCallback callback){

        choiceDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(
                activity,
                activity.getString(R.string.a0),
                "",
                activity.getString(R.string.u),
                activity.getString(R.string.z)
        );

        choiceDialog.setCanceledOnTouchOutside(true);

        choiceDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    choiceDialog = null;
                }

                callback.onConfirm();
            }
        });

        choiceDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (choiceDialog != null && choiceDialog.isShowing()) {
                    choiceDialog.dismiss();
                    choiceDialog = null;
                }

                callback.onCancel();

            }
        });

        choiceDialog.show();
    }

    /**
     * Shows content with two buttons, and either button finishes activity. The left button only
     * closes the dialog, while the right one first opens EvaluateDetailActivity for the given ware
     * and comment.
     */
    public void showOpenDetailDialog(final BaseActivity activity, final String wareId, final String commentId, String content) {

        infoDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(
                activity,
                content,
                activity.getString(R.string.u),
                activity.getString(R.string.z)
        );

        // The dialog cannot be cancelled by touch or back, so the user must choose one of the two
        // buttons.
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setCancelable(false);

        infoDialog.setOnLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
                activity.finish();
            }
        });

        infoDialog.setOnRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }

                // The extras passed to EvaluateDetailActivity are wareId, commentId and isAudit,
                // which is fixed to false; finishing after startActivity takes this screen off the
                // back stack.
                Intent intent = new Intent();
                intent.putExtra("wareId", wareId);
                intent.putExtra("commentId", commentId);
                intent.putExtra("isAudit", false);
                intent.setClass(activity, EvaluateDetailActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });

        infoDialog.show();
    }

}
