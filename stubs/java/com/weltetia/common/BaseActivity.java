package com.weltetia.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.permission.PermissionHelper;

/**
 * Stand-in for the host app's base screen (stubs/): UI-thread posting, title-bar back handling,
 * the current-activity tracker read by BaseFrameUtil, and delivery of permission results to
 * PermissionHelper. Page-view tracking and status-bar tinting are switches only.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    /** The activity in front: set on create and resume, cleared when that activity is destroyed. */
    static BaseActivity current;

    protected boolean statusBarTintEnable = true;

    private boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The title bar's back button: closes the screen. */
    public void onTitleBack() {
        finish();
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    public BaseActivity getCurrentMyActivity() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
