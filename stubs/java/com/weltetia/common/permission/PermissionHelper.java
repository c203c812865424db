package com.weltetia.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the host's runtime-permission helper (stubs/). hasGrantedPermissions returns true
 * at once when every permission is held (the caller then goes on by itself, the callback is not
 * called); otherwise it asks the system and returns false, and the answer, which
 * BaseActivity.onRequestPermissionsResult hands to onRequestPermissionsResult here, goes to the
 * callback: onGranted when all were granted, onDenied when any was refused, onCanceled when the
 * request was dismissed without an answer. One request is pending at a time.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 4097;

    private static PermissionResultCallBack pending;

    /** Callback of a permission request; every outcome does nothing unless overridden. */
    public static class PermissionResultCallBack {
        public void onGranted() {
        }

        public void onDenied() {
        }

        public void onCanceled() {
        }

        public void onIgnored() {
        }

        public void onOpenSetting() {
        }
    }

    /** Describes who asks (for the host's statistics): module, screen class and method. */
    public static Bundle generateBundle(String module, String className, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putString("className", className);
        bundle.putString("method", method);
        return bundle;
    }

    public static boolean hasGrantedPermissions(Activity activity, Bundle bundle, String[] permissions,
                                                boolean showRationale, PermissionResultCallBack callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            return true;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionResultCallBack callback = pending;
        pending = null;
        if (grantResults == null || grantResults.length == 0) {
            callback.onCanceled();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }
}
