package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentTabPresenter;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONArray;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The request layer's rules, through CommentApi against the server replacement. */
public class CommentApiTest extends ModuleTestBase {

    @Test
    public void pubCommentSendsTagTexts() {
        BaseActivity activity = launch(ECMainActivity.class, null);
        JDJSONArray tags = new JDJSONArray();
        JDJSONObject tag = new JDJSONObject();
        tag.put("id", "201");
        tag.put("name", "Quality");
        tag.put("content", "Thick and solid.");
        tags.add(tag);

        AtomicReference<JDJSONObject> reply = new AtomicReference<>();
        new CommentTabPresenter(activity).pubComment(activity, "58989991521", "100002", "", "5", "Works well and arrived quickly.",
                tags, "0", "0", new JSONArray(), "0", "0", "", new SimpleHttpListener() {
                    @Override
                    public void onEnd(HttpResponse response) {
                        reply.set(response.getFastJsonObject());
                    }

                    @Override
                    public void onError(HttpError error) {
                        reply.set(new JDJSONObject());
                    }
                }, null, false, null);
        waitUntil(() -> reply.get() != null);
        assertEquals("0", reply.get().getString("result"));

        String vtags = serverCall("getCommentByPin", "{\"commentId\":\"" + reply.get().getString("commentGuid") + "\"}")
                .getJSONObject("commentDetailInfo").getString("vtagContent");
        assertTrue(vtags.contains("Thick and solid."));
    }
}
