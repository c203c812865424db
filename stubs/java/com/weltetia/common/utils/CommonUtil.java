package com.weltetia.common.utils;

import android.content.SharedPreferences;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/** Stand-in for the host app's common helper (stubs/): the app-wide SharedPreferences. */
public class CommonUtil {

    public static SharedPreferences getJdSharedPreferences() {
        return SharedPreferencesUtil.getSharedPreferences();
    }
}
