package jd.wjlogin_sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

/**
 * Stand-in for the sign-in SDK's helper (stubs/): a plain sign-in with no account service behind
 * it. An empty account or password (or the MD5 of an empty password) is refused (onFail);
 * anything else signs in (onSuccess).
 * The callback is answered on the main thread.
 */
public class WJLoginHelper {

    public void JDGlobalLoginWithPassword(final String account, final String md5Password, String countryCode,
                                          String extra, final OnLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    callback.onFail(new FailResult("Account is empty"));
                } else if (TextUtils.isEmpty(md5Password) || MD5.encrypt32("").equals(md5Password)) {
                    callback.onFail(new FailResult("Password is empty"));
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
