package com.weltetia.common.login;

/** Stand-in for the host app's sign-in state (stubs/): signed in while the user state is above 0. */
public class LoginUserBase {
    private static volatile int userState;

    public static boolean hasLogin() {
        return userState > 0;
    }

    public static void setUserState(int state) {
        userState = state;
    }
}
