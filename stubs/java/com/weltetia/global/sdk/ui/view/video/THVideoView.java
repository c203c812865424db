package com.weltetia.global.sdk.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the host SDK's video player view (stubs/). It does not decode or play video: it is
 * an empty, transparent frame (so the cover under or over it shows), it never completes, so the
 * completion listener it is given is not kept, and stop() has nothing to stop.
 */
public class THVideoView extends FrameLayout {

    public THVideoView(Context context) {
        super(context);
    }

    public THVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public THVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompletionListener(PlayerStateListener listener) {
    }

    public void stop() {
    }
}
