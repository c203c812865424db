package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Stand-in for the host app's dialog (stubs/): a plain Dialog without a window title. Callers may
 * set their own content and fill messageView/posButton/negButton; JDDialogFactory builds the
 * standard styles. In the factory's dialogs the left button is posButton and the right one
 * negButton; a one-button dialog has only posButton, which is also its left button.
 */
public class JDDialog extends Dialog {

    public TextView messageView;
    public Button posButton;
    public Button negButton;

    Button leftButton;
    Button rightButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A tap on the button cancels the dialog. */
    public void useCancelClickEvent(Button button) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }
}
