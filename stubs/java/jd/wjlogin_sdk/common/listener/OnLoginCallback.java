package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/** Stand-in for the sign-in SDK's result callback (stubs/): success, error (request failed) or fail (refused). */
public abstract class OnLoginCallback {

    public abstract void onSuccess();

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);
}
