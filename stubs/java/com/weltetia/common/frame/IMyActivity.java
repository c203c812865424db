package com.weltetia.common.frame;

import android.app.Activity;

/** Stand-in for the host frame's activity interface (stubs/): a screen that can hand out itself. */
public interface IMyActivity {

    Activity getThisActivity();
}
