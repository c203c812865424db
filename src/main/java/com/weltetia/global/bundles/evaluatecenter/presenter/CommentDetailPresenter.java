/*
 * Loads one comment's detail and shows it through a CommentDetailView. loadDetail checks its input
 * and picks one of two requests: by ware and comment id, or by comment id alone. Each request has
 * its own callback, which parses the response on the network thread and then posts a success or
 * error task to the activity's UI thread. Every path ends in showDetail, which reports an empty
 * state for a null detail, or else stamps xnzt on the detail, collects the large picture URLs and
 * shows both. createNullView supplies a CommentDetailViewStub as the base presenter's null view.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.view.CommentDetailView;
import com.weltetia.global.bundles.evaluatecenter.view.CommentDetailViewStub;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

public class CommentDetailPresenter extends ECBasePresenter {

    /**
     * Each callback checks this for null before posting to the UI thread and drops its result when
     * it is null.
     */
    BaseActivity activity;

    public CommentDetailPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback for the request by comment id alone (getCommentByPin); it keeps xnzt so a
     * successful detail can be stamped with it.
     */
    class CommentDetailByKeyCallback extends SimpleHttpListener {

        final CommentDetailPresenter presenter;
        final String xnzt;

        CommentDetailByKeyCallback(CommentDetailPresenter presenter, String xnzt) {
            this.presenter = presenter;
            this.xnzt = xnzt;
        }

        @Override
        public void onEnd(final HttpResponse paramHttpResponse) {
            if (presenter.activity == null) {
                return;
            }
            // Parsing happens here, off the UI thread, and only the resulting CommentDetail is
            // handed to the posted task.
            CommentDetail detail = DataParser.parseCommentDetail(paramHttpResponse.getFastJsonObject());
            // The task captures this callback and the detail, and reads presenter and xnzt from
            // the callback only when it runs.
            activity.runOnUiThread(new CommentDetailByKeySuccessTask(this, detail));
        }

        @Override
        public void onError(HttpError error) {
            if (presenter.activity == null) {
                return;
            }
            activity.runOnUiThread(new CommentDetailByKeyErrorTask(this));
        }

        class CommentDetailByKeySuccessTask implements Runnable {

            final CommentDetailByKeyCallback callback;
            final CommentDetail detail;

            CommentDetailByKeySuccessTask(CommentDetailByKeyCallback callback, CommentDetail detail) {
                this.callback = callback;
                this.detail = detail;
            }

            @Override
            public void run() {
                showDetail(callback.presenter, detail, callback.xnzt);
            }
        }

        class CommentDetailByKeyErrorTask implements Runnable {
            final CommentDetailByKeyCallback callback;

            CommentDetailByKeyErrorTask(CommentDetailByKeyCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // The error path passes an empty xnzt, but with a null detail showDetail never
                // reads it.
                showDetail(callback.presenter, null, "");
            }
        }
    }

    /**
     * Same flow as CommentDetailByKeyCallback, for the request that also names the ware
     * (getCommentById).
     */
    class CommentDetailByIdCallback extends SimpleHttpListener {

        final CommentDetailPresenter presenter;
        final String xnzt;

        CommentDetailByIdCallback(CommentDetailPresenter presenter, String xnzt) {
            this.presenter = presenter;
            this.xnzt = xnzt;
        }

        @Override
        public void onEnd(final HttpResponse paramHttpResponse) {
            if (presenter.activity == null) {
                return;
            }
            CommentDetail detail = DataParser.parseCommentDetail(paramHttpResponse.getFastJsonObject());
            activity.runOnUiThread(new CommentDetailByIdSuccessTask(this, detail));
        }

        @Override
        public void onError(HttpError error) {
            if (presenter.activity == null) {
                return;
            }
            activity.runOnUiThread(new CommentDetailByIdErrorTask(this));
        }

        class CommentDetailByIdSuccessTask implements Runnable {

            final CommentDetailByIdCallback callback;
            final CommentDetail detail;

            CommentDetailByIdSuccessTask(CommentDetailByIdCallback callback, CommentDetail detail) {
                this.callback = callback;
                this.detail = detail;
            }

            @Override
            public void run() {
                showDetail(callback.presenter, detail, callback.xnzt);
            }
        }

        class CommentDetailByIdErrorTask implements Runnable {
            final CommentDetailByIdCallback callback;

            CommentDetailByIdErrorTask(CommentDetailByIdCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                showDetail(callback.presenter, null, "");
            }
        }
    }

    @Override
    public ECBaseView createNullView() {
        return new CommentDetailViewStub();
    }

    /**
     * commentId is required in both modes, and wareId only when byId. Missing input gives
     * onStateChanged(false) and sends no request.
     */
    public void loadDetail(final String wareId, final String commentId, final String xnzt, final boolean byId) {
        if (TextUtils.isEmpty(commentId)) {
            ((CommentDetailView) getView()).onStateChanged(false);
            return;
        }
        if (byId) {
            if (TextUtils.isEmpty(wareId)) {
                ((CommentDetailView) getView()).onStateChanged(false);
                return;
            }
            // xnzt goes both into the request and into the callback, which copies it onto the
            // parsed detail.
            getCommentById(activity, wareId, commentId, xnzt, new CommentDetailByIdCallback(this, xnzt));
        } else {
            getCommentByPin(activity, commentId, new CommentDetailByKeyCallback(this, xnzt));
        }
    }

    /**
     * Runs on the UI thread. A null detail comes from every error path and from any parse that
     * yields null, and it gives onStateChanged(true), unlike the false that loadDetail sends for
     * missing input.
     */
    static void showDetail(CommentDetailPresenter presenter, CommentDetail evaluateDetail, String xnzt) {
        if (evaluateDetail == null) {
            ((CommentDetailView) presenter.getView()).onStateChanged(true);
        } else {
            ArrayList<String> photoList = new ArrayList<>();
            ArrayList<PictureInfo> pictureList = evaluateDetail.picInfoList;
            // xnzt is stored on the detail itself, so the view receives it through
            // showCommentDetail.
            evaluateDetail.xnzt = xnzt;
            if (pictureList != null && pictureList.size() > 0) {
                for (int i = 0; i < pictureList.size(); i++) {
                    PictureInfo info = pictureList.get(i);
                    // A null entry becomes an empty string, so photoList keeps the size and order
                    // of picInfoList; e.g. three pictures with the second null give [url0, "",
                    // url2].
                    photoList.add(info != null ? info.largePicURL : "");
                }
            }
            ((CommentDetailView) presenter.getView()).onDone();
            ((CommentDetailView) presenter.getView()).showCommentDetail(evaluateDetail, photoList);
        }
    }
}
