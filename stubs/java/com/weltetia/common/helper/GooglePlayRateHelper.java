package com.weltetia.common.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the host app's app-store rating prompt (stubs/): starts an Intent with action
 * "com.weltetia.host.RATE_APP" that a run can read back.
 */
public class GooglePlayRateHelper {
    public static final GooglePlayRateHelper INSTANCE = new GooglePlayRateHelper();
    public static final String ACTION_RATE_APP = "com.weltetia.host.RATE_APP";

    private GooglePlayRateHelper() {
    }

    /** Told whether the prompt could be shown. */
    public interface Callback {
        void onResult(boolean shown);
    }

    public void requestCanScore(Activity activity, Callback callback) {
        boolean shown = false;
        if (activity != null) {
            try {
                activity.startActivity(new Intent(ACTION_RATE_APP));
                shown = true;
            } catch (ActivityNotFoundException e) {
                android.util.Log.w("GooglePlayRateHelper", "no rating handler", e);
            }
        }
        if (callback != null) {
            callback.onResult(shown);
        }
    }
}
