package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Stand-in for the host app's in-app deep-link dispatcher (stubs/): starts the Intent (as
 * ACTION_VIEW when it has no action) so a run can read it back.
 */
public class OpenAppJumpController {

    public static void dispatchJumpRequest(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("OpenAppJumpController", "no handler for " + intent, e);
        }
    }
}
