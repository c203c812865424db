package com.weltetia.common.utils;

import com.weltetia.common.HostApplication;
import com.weltetia.jdsdk.widget.ToastUtils;

/** Stand-in for the host app's toast shortcut (stubs/): a short platform toast on the running app. */
public class ToastUtil {

    public static void showToast(String msg) {
        ToastUtils.shortToast(HostApplication.getInstance(), msg);
    }
}
