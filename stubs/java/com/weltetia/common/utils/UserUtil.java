package com.weltetia.common.utils;

import jd.wjlogin_sdk.common.WJLoginHelper;

/** Stand-in for the host app's user helper (stubs/): hands out the one sign-in helper. */
public class UserUtil {
    private static final WJLoginHelper HELPER = new WJLoginHelper();

    public static WJLoginHelper getWJLoginHelper() {
        return HELPER;
    }
}
