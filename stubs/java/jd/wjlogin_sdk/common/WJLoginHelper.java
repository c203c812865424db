package jd.wjlogin_sdk.common;

import android.os.Handler;
import android.os.Looper;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;

/**
 * Stand-in for the sign-in SDK's helper (stubs/): a plain sign-in with no account service behind
 * it. Every account signs in (onSuccess); ECMainActivity refuses empty fields before it calls.
 * The callback is answered on the main thread.
 */
public class WJLoginHelper {

    public void JDGlobalLoginWithPassword(final String account, final String md5Password, String countryCode,
                                          String extra, final OnLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
