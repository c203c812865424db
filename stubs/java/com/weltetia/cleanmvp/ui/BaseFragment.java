package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;

/**
 * Stand-in for the host app's base fragment (stubs/): keeps the hosting BaseActivity in
 * thisActivity (from onAttach on) and posts to the UI thread. The page-view switch and
 * needRemoveviewOnStop are plain flags.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity thisActivity;
    protected boolean needRemoveviewOnStop = true;

    private boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            thisActivity = (BaseActivity) context;
        }
    }

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
