/*
 * HTTP callback for a like or unlike request sent from CommentPhotoActivity, where likeAction "1"
 * marks a like. If resultCode is "0", it adjusts the activity's praiseCount, redraws the praise
 * state and posts a LabelItem carrying the comment id, the new count and the state on the default
 * EventBus. Otherwise it shows the server's message in a centered toast. Both responses and errors
 * are handled in Runnables passed to activity.post.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.tools.widget.ToastUtils;
import com.weltetia.global.bundles.evaluatecenter.model.LabelItem;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

class LikeRequestCallback extends SimpleHttpListener {
    final CommentPhotoActivity activity;
    final String likeAction;

    LikeRequestCallback(CommentPhotoActivity activity, String likeAction) {
        super();
        this.activity = activity;
        this.likeAction = likeAction;
    }

    @Override
    public void onEnd(final HttpResponse response) {


        activity.post(new Runnable() {
            @Override
            public void run() {
                JDJSONObject result = response.getFastJsonObject();
                String code = result.getString("resultCode");
                if ("0".equals(code)) {
                    // The state sent is the opposite of the action. Example: with praiseCount 5, a
                    // like ("1") gives 6 with state "0", and any other action gives 4 with state
                    // "1".
                    String praiseState = "0";
                    if ("1".equals(likeAction)) {
                        activity.praiseCount++;
                        praiseState = "0";
                    } else {
                        activity.praiseCount--;
                        praiseState = "1";
                    }
                    activity.updatePraise(praiseState);
                    // Other screens on the default EventBus receive the same comment id, count and
                    // state that updatePraise has just shown.
                    EventBus.getDefault().post(new LabelItem(activity.commentId, activity.praiseCount, praiseState));

                } else {
                    String message = result.getString("message");
                    ToastUtils.showToastInCenter(activity,(byte)1,message,0);
                }
            }
        });
    }

    @Override
    public void onError(HttpError error) {
        // Errors post an empty runnable, so praiseCount and the praise view stay unchanged.
        activity.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
