package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.HostApplication;

/** Stand-in for the host app's app-wide preferences helper (stubs/): one SharedPreferences file of the running app. */
public class SharedPreferencesUtil {
    public static final String PREFS_NAME = "host_shared_preferences";

    public static SharedPreferences getSharedPreferences() {
        return HostApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }
}
