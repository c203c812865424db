package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.CommentApi;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentTabPresenter;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The request layer's rules, through CommentApi against the server replacement. */
public class CommentApiTest extends ModuleTestBase {

    private static SimpleHttpListener into(AtomicReference<JDJSONObject> reply) {
        return new SimpleHttpListener() {
            @Override
            public void onEnd(HttpResponse response) {
                reply.set(response.getFastJsonObject());
            }

            @Override
            public void onError(HttpError error) {
                reply.set(new JDJSONObject());
            }
        };
    }

    private static JDJSONObject publish(BaseActivity activity, String orderId, String wareId, String shopId, JDJSONArray tags) {
        AtomicReference<JDJSONObject> reply = new AtomicReference<>();
        new CommentTabPresenter(activity).pubComment(activity, orderId, wareId, shopId, "5", "Works well and arrived quickly.",
                tags, "0", "0", new JSONArray(), "0", "0", "", into(reply), null, false, null);
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void pubCommentLeavesAnEmptyShopIdOutAndSendsTagTexts() {
        BaseActivity activity = launch(ECMainActivity.class, null);
        JDJSONArray tags = new JDJSONArray();
        JDJSONObject tag = new JDJSONObject();
        tag.put("id", "201");
        tag.put("name", "Quality");
        tag.put("content", "Thick and solid.");
        tags.add(tag);

        JDJSONObject published = publish(activity, "58989991521", "100002", "", tags);
        assertEquals("0", published.getString("result"));
        JDJSONObject refused = publish(activity, "58989991521", "100003", "wrong-shop", new JDJSONArray());
        assertEquals("1", refused.getString("code"));

        String vtags = serverCall("getCommentByPin", "{\"commentId\":\"" + published.getString("commentGuid") + "\"}")
                .getJSONObject("commentDetailInfo").getString("vtagContent");
        assertTrue(vtags.contains("Thick and solid."));
    }

    @Test
    public void anUploadKeepsItsResultListenerBesideItsCancelListener() {
        BaseActivity activity = launch(ECMainActivity.class, null);
        CommentApi api = new CommentTabPresenter(activity);
        String image = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4});
        AtomicReference<JDJSONObject> reply = new AtomicReference<>();
        AtomicBoolean cancelled = new AtomicBoolean();
        api.getShaidanUploadUrl(activity, image, into(reply), () -> cancelled.set(true));
        waitUntil(() -> reply.get() != null);
        assertTrue(reply.get().getString("url").startsWith("http"));

        HttpRequest request = api.getShaidanUploadUrl(activity, image, into(new AtomicReference<>()), () -> cancelled.set(true));
        request.stop();
        assertTrue(cancelled.get());
    }
}
