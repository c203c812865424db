/*
 * Click handler on the success page that opens EvaluateCenterActivity and passes the activity's
 * centerPosition as the "centerPosition" extra.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Intent;
import android.view.View;

class OpenCenterClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;

    OpenCenterClickListener(EvaluateSuccessActivity pageActivity) {
        activity = pageActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EvaluateCenterActivity.class);
        intent.putExtra("centerPosition", activity.centerPosition);
        // Started without a request code, and the success page is not finished.
        activity.startActivity(intent);
    }
}
