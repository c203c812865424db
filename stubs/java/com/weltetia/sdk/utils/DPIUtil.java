package com.weltetia.sdk.utils;

import android.content.Context;

/** Stand-in for the host SDK's dp conversion helper (stubs/): uses the given context's display density. */
public class DPIUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
