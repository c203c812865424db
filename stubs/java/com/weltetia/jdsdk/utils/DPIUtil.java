package com.weltetia.jdsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Stand-in for the host app's screen-size helper (stubs/): density and screen size from the system display metrics. */
public class DPIUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
