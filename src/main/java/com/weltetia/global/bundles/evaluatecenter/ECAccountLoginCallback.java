package com.weltetia.global.bundles.evaluatecenter;

import android.content.Intent;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateCenterActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateUniteActivity;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class ECAccountLoginCallback extends OnLoginCallback {
    final ECMainActivity activity;
    final String account;
    final String password;
    final int viewId;

    ECAccountLoginCallback(ECMainActivity activity, String account, String password, int viewId) {
        this.account = account;
        this.activity = activity;
        this.password = password;
        this.viewId = viewId;
    }

    @Override
    public void onError(ErrorResult errorResult) {
        ToastUtil.showToast(errorResult.getErrorMsg());
    }

    @Override
    public void onFail(FailResult failResult) {
        ToastUtil.showToast(failResult.getMessage());
    }

    @Override
    public void onSuccess() {
        LoginUserBase.setUserState(1);

        SharedPreferencesUtil.putString("lib_ec_main_account", account);

        if (activity.rememberPasswordBox.isChecked()) {
            SharedPreferencesUtil.putBoolean("lib_ec_main_remember_password", true);
            SharedPreferencesUtil.putString("lib_ec_main_password", ECMainActivity.sealPassword(password));
        } else {
            SharedPreferencesUtil.putBoolean("lib_ec_main_remember_password", false);
            SharedPreferencesUtil.putString("lib_ec_main_password", "");
        }

        if (viewId == R.id.cu) {
            //跳转到待点评列表页面

            activity.startActivity(new Intent(activity, EvaluateCenterActivity.class));

        } else if (viewId == R.id.cx) {
            //跳转到订单中心页面
            Intent intent = new Intent(activity, EvaluateUniteActivity.class);
            intent.putExtra("orderId", "58989991519");
            activity.startActivity(intent);
        }
    }
}
