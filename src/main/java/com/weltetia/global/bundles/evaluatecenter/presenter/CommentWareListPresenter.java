/*
 * Loads the comment ware list for one tab and hands its commentWareListInfo to a
 * CommentWareListView on the UI thread. The response is parsed on the network thread inside the
 * anonymous listener. Errors leave the view untouched and are logged only when Log.D is set.
 * createNullView supplies a CommentWareListViewStub.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareListView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareListViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.log.Log;

public class CommentWareListPresenter extends ECBasePresenter {

    private BaseActivity activity;

    public CommentWareListPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public ECBaseView createNullView() {
        return new CommentWareListViewStub();
    }

    /**
     * @param tabIndex 从0开始
     */
    public void loadWareList(final int tabIndex) {
        // The request takes the tab's 1-based status code, so tabIndex 0 is sent as "1".
        getCommentWareList(activity, String.valueOf(tabIndex + 1), "1", "3", false, new SimpleHttpListener() {
            @Override
            public void onEnd(final HttpResponse paramHttpResponse) {
                // Once the activity is null there is nothing to post to, so the response is
                // dropped.
                if (activity == null) {
                    return;
                }
                // Parsed before posting, so the UI task only passes the already-built entity's
                // commentWareListInfo to the view.
                final EvaluateCenterEntity entity = DataParser.parseEvaluateCenter(paramHttpResponse.getFastJsonObject());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CommentWareListView) getView()).showCommentWareList(entity.commentWareListInfo);
                    }
                });
            }

            @Override
            public void onError(HttpError errorDes) {
                // Errors produce no view call; the failure code is logged only when Log.D is true.
                if (Log.D) {
                    Log.d("SuccessPresenter", "getCommentWareList failed-----" + errorDes.getErrorCodeStr());
                }
            }
        });
    }

}
