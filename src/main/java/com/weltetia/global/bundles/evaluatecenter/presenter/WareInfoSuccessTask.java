/*
 * Turns a ware-info response into a CommentWareInfo and passes it, with the callback's order and
 * item ids, to EditPresenter.handleWareInfo.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWareInfo;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class WareInfoSuccessTask implements Runnable {
   final WareInfoCallback callback;
   final HttpResponse response;

   WareInfoSuccessTask(WareInfoCallback callback, HttpResponse response) {
      this.callback = callback;
      this.response = response;
   }

   @Override
   public void run() {
      EditPresenter presenter = callback.presenter;
      JDJSONObject result = response.getFastJsonObject();
      CommentWareInfo info = null;

      // Info stays null unless the code is "0" and commentWareInfo parses; a null result makes
      // handleWareInfo report the failed state.
      if (result != null && "0".equals(result.optString("code"))) {
         JDJSONObject wareInfoJson = result.optJSONObject("commentWareInfo");

         if (wareInfoJson != null && !TextUtils.isEmpty(wareInfoJson.toString())) {
            info = JDJSON.parseObject(wareInfoJson.toString(), CommentWareInfo.class);
         }

         if (info != null) {
            // questionText is read from the top level of the response and defaults to an empty
            // string.
            info.questionText = result.optString("questionText", "");
         }
      }

      EditPresenter.handleWareInfo(presenter, info, callback.orderId, callback.wareId);
   }
}
