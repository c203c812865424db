package com.jd.lib.babel.tools.widget;

import android.content.Context;

/** Stand-in for the host's page-builder toast helper (stubs/): a centred platform toast, as the host's common ToastUtils. */
public class ToastUtils {

    public static void showToastInCenter(Context context, byte type, String msg, int duration) {
        com.weltetia.jdsdk.widget.ToastUtils.showToastInCenter(context, type, msg, duration);
    }
}
