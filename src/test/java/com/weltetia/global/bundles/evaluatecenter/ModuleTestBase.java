package com.weltetia.global.bundles.evaluatecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.weltetia.common.login.LoginUserBase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import commentserver.CommentServer;

/**
 * Runs each test against the comment server replacement, reset to its seed, with nobody signed
 * in. Replies arrive on network threads and are posted to the main looper, so waits run it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {

    @Before
    public void startServer() throws InterruptedException {
        // Taps within 500 ms of the last one are dropped as double taps (EvaluateUtil, real time).
        Thread.sleep(500);
        CommentServer.start();
        CommentServer.reset();
        LoginUserBase.setUserState(0);
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen while the comment host points at a closed port, and waits until it has failed. */
    protected static <T extends Activity> T openWhileServerIsDown(Supplier<T> open, Predicate<T> failed) {
        String server = System.getProperty("evaluatecenter.server");
        System.setProperty("evaluatecenter.server", "http://127.0.0.1:1");
        try {
            T activity = open.get();
            waitUntil(() -> failed.test(activity));
            return activity;
        } finally {
            System.setProperty("evaluatecenter.server", server);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity started, opened as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return launch(type, next);
    }

    /** Sets up server state directly, as another client of the server would. */
    protected static JSONObject serverCall(String functionId, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CommentServer.start() + "?functionId=" + functionId).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
