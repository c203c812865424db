/*
 * Starts the host's main activity under Robolectric with the comment server running, follows an
 * optional script of user steps from the start.steps property, and saves screenshots. screens is a
 * stack of open activities; each step acts on the top one, and settle pushes screens that were
 * started and pops finished ones, handing their results down. Clicks, ratings, back and wait each
 * call settle, which runs the main looper and real time together so server replies arrive. shot
 * draws the top screen and a showing dialog into a PNG under target/.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import commentserver.CommentServer;

/**
 * The start: Robolectric plays the host app and opens ECMainActivity as its launcher would, with
 * the comment server replacement on a free loopback port, then writes target/start.png.
 * -Dstart.steps drives it as a user would, steps split by ';':
 * "type ID TEXT", "click ID" (a view id name; a new screen it starts is opened, a closed one
 * hands its result back), "rate ID N" (touches star N of a rating bar), "tick LABEL" (a check box
 * by its text), "back", "wait" (lets replies arrive), "shot NAME" (target/NAME.png, an open
 * dialog drawn on top).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {

    /**
     * The top is the screen steps act on; it is never left empty, as settle checks.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // start returns the server's base address, printed so it can be reached by hand.
        System.out.println("comment server: " + CommentServer.start());
        // The user allows the album's storage permission when asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screens.push(Robolectric.buildActivity(ECMainActivity.class).setup().get());
        String steps = System.getProperty("start.steps", "");
        // With no property the script is "", which splits into one empty step that the default
        // case ignores, so only the final shot is taken.
        for (String step : steps.split(";")) {
            // Splitting into at most three words keeps spaces in TEXT: "type b0 Soft cotton" gives
            // type, b0 and "Soft cotton".
            String[] words = step.trim().split(" ", 3);
            Activity top = screens.peek();
            switch (words[0]) {
                // A missing TEXT clears the field.
                case "type":
                    ((TextView) find(top, words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "click":
                    find(top, words[1]).performClick();
                    settle();
                    break;
                case "rate":
                    RatingBar bar = (RatingBar) find(top, words[1]);
                    // Aims at the middle of star N: with width 300, 5 stars and N 4, x is 300 *
                    // 3.5 / 5 = 210.
                    float x = bar.getWidth() * (Integer.parseInt(words[2]) - 0.5f) / bar.getNumStars();
                    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
                    bar.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, 1, 0));
                    settle();
                    break;
                case "tick":
                    tick(top.getWindow().getDecorView(), step.trim().substring(5));
                    break;
                case "back":
                    top.onBackPressed();
                    settle();
                    break;
                case "wait":
                    settle();
                    break;
                case "shot":
                    shot(top, words[1]);
                    break;
                default:
                    // Unknown step words are skipped.
                    break;
            }
        }
        // The last screen left open is always saved as start.png.
        shot(screens.peek(), "start");
    }

    private View find(Activity activity, String name) {
        // Names resolve to ids in the app's own package, as the step syntax takes view id names.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View dialogView = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().findViewById(id) : null;
        // A view in a showing dialog wins over one with the same id on the screen beneath it.
        return dialogView != null ? dialogView : activity.findViewById(id);
    }

    private void tick(View view, String label) {
        // Walks the tree depth first and ticks every check box whose text matches exactly.
        if (view instanceof CheckBox && label.contentEquals(((CheckBox) view).getText())) {
            ((CheckBox) view).setChecked(true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tick(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    /** Lets replies arrive, opens a screen that was started and drops finished ones. */
    private void settle() throws Exception {
        // Forty rounds of 25 ms move the looper clock and real time by about one second each, so
        // replies from network threads and real-time guards both have passed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // The started intent is read from the top before finished screens are removed.
        Intent next = shadowOf(screens.peek()).getNextStartedActivity();
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity closed = screens.pop();
            if (!screens.isEmpty()) {
                // The closed screen's own intent stands as the request, so the screen below gets
                // its result code and data.
                shadowOf(screens.peek()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            }
        }
        if (next != null) {
            System.out.println("started: " + next);
            // An intent with no component, such as a share, is only printed.
            if (next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup().get());
                // Settling the new screen lets it load and follows anything it starts in turn.
                settle();
            }
        }
        if (screens.isEmpty()) {
            // Every step needs a top screen, so closing the last one stops the run.
            throw new IllegalStateException("the last screen closed");
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // Half-transparent black dims the screen under the dialog.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog: a 1080 px screen and a 900 px dialog give a left offset of 90.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, so target/ must exist there.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
