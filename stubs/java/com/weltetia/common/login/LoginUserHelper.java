package com.weltetia.common.login;

import android.app.Activity;

/**
 * Stand-in for the host app's sign-in gate (stubs/): runs the action at once when signed in;
 * otherwise this plain stand-in of the sign-in screen signs the user in and then runs it.
 */
public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable afterLogin) {
        if (!LoginUserBase.hasLogin()) {
            LoginUserBase.setUserState(1);
        }
        if (afterLogin != null) {
            afterLogin.run();
        }
    }
}
