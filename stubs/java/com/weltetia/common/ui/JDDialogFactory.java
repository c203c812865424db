package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the host app's dialog factory (stubs/): builds each style in code as an optional
 * title, a message and one or two buttons. Two-button styles: left = posButton, right =
 * negButton. One-button styles: the button is posButton and the left button. Every button
 * cancels the dialog until a caller sets its own listener.
 */
public class JDDialogFactory {

    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** Message and one button. */
    public JDDialog createJdDialogWithStyle1(Context context, String message, String button) {
        return build(context, null, message, button, null);
    }

    /** Message and one button on a red background; the last argument is accepted and not used. */
    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String button, int unused) {
        JDDialog dialog = build(context, null, message, button, null);
        dialog.posButton.setBackgroundColor(0xFFE4393C);
        dialog.posButton.setTextColor(Color.WHITE);
        return dialog;
    }

    /** Message, left and right buttons. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String left, String right) {
        return build(context, null, message, left, right);
    }

    /** Title, message and one button. */
    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String button) {
        return build(context, title, message, button, null);
    }

    /** Title, message, left and right buttons. */
    public JDDialog createJdDialogWithStyle6(Context context, String title, String message, String left, String right) {
        return build(context, title, message, left, right);
    }

    private JDDialog build(Context context, String title, String message, String left, String right) {
        JDDialog dialog = new JDDialog(context);
        int padding = dp(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.host_dialog_title);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.messageView = new TextView(context);
        dialog.messageView.setId(R.id.host_dialog_message);
        dialog.messageView.setText(message);
        dialog.messageView.setTextColor(Color.DKGRAY);
        dialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dialog.messageView.setGravity(Gravity.CENTER);
        dialog.messageView.setPadding(0, padding / 2, 0, padding / 2);
        dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(dialog.messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button leftButton = addButton(dialog, buttons, R.id.host_dialog_left, left);
        if (right == null) {
            dialog.posButton = leftButton;
            dialog.leftButton = leftButton;
        } else {
            dialog.posButton = leftButton;
            dialog.leftButton = leftButton;
            dialog.negButton = addButton(dialog, buttons, R.id.host_dialog_right, right);
            dialog.rightButton = dialog.negButton;
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        return dialog;
    }

    private Button addButton(JDDialog dialog, LinearLayout row, int id, String text) {
        Button button = new Button(row.getContext());
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        dialog.useCancelClickEvent(button);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
