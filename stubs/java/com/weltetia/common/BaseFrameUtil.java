package com.weltetia.common;

import com.weltetia.common.frame.IMyActivity;

/** Stand-in for the host frame helper (stubs/): gives the activity in front, as BaseActivity tracks it. */
public class BaseFrameUtil {

    private static final BaseFrameUtil INSTANCE = new BaseFrameUtil();

    public static BaseFrameUtil getInstance() {
        return INSTANCE;
    }

    /** The last BaseActivity created or resumed that is not destroyed yet, or null. */
    public IMyActivity getCurrentMyActivity() {
        return BaseActivity.current;
    }
}
