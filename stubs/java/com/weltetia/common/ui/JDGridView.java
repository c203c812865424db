package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Stand-in for the host app's grid view (stubs/): a plain GridView. */
public class JDGridView extends GridView {

    public JDGridView(Context context) {
        super(context);
    }

    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
