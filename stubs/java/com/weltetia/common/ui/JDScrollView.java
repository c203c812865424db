package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Stand-in for the host app's scroll view (stubs/): a plain ScrollView. */
public class JDScrollView extends ScrollView {

    public JDScrollView(Context context) {
        super(context);
    }

    public JDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
