package com.weltetia.sdk.log;

/** Stand-in for the host SDK's log wrapper (stubs/): flags plus d/e handed to android.util.Log. */
public class Log {
    public static boolean D = false;
    public static boolean E = true;

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
