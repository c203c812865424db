package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.common.HostApplication;

/** Stand-in for the host app's toast helper (stubs/): real platform toasts, centred where the name says so. */
public class ToastUtils {

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(int resId) {
        Context context = HostApplication.getInstance();
        show(context, context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showToastInCenter(String msg) {
        show(HostApplication.getInstance(), msg, Toast.LENGTH_SHORT, true);
    }

    /** {@code type} picks the host's toast icon (1 = info, 2 = success); the stand-in shows text only. */
    public static void showToastInCenter(Context context, byte type, String msg, int duration) {
        show(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true);
    }

    static void show(final Context context, final String msg, final int duration, final boolean center) {
        final Context appContext = context != null ? context.getApplicationContext() : HostApplication.getInstance();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
