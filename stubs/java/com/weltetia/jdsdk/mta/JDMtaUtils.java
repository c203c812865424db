package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

/** Stand-in for the host app's click and page-view tracking (stubs/): logs each event only. */
public class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    public static void onClick(Context context, String eventId, String className, String param) {
        Log.d(TAG, "click " + eventId + " " + className + " " + param);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String param) {
        Log.d(TAG, "click " + eventId + " " + className + " " + param);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam, String pageParam) {
        Log.d(TAG, "click " + eventId + " " + className + " " + eventParam + " page " + pageParam);
    }

    public static void sendPagePv(Context context, Object page, String param, String pageId, String extra) {
        Log.d(TAG, "pv " + pageId + " " + (page == null ? "" : page.getClass().getName()) + " " + param);
    }
}
