/*
 * Checks the screen after a review is published: it shows the points passed in and up to three
 * more wares to review, each opening the editor, and its share button sends the review link. Both
 * tests wait for the server's ware list before tapping, since the list arrives only while the main
 * looper runs.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateSuccessActivity;

import org.junit.Test;

public class EvaluateSuccessActivityTest extends ModuleTestBase {

    @Test
    public void showsThePointsAndUpToThreeMoreItemsToReview() {
        // jdPoint "20" is the figure the points text must contain.
        EvaluateSuccessActivity activity = launch(EvaluateSuccessActivity.class, new Intent()
                .putExtra("centerPosition", 0).putExtra("jdPoint", "20"));
        ViewGroup more = activity.findViewById(R.id.e2);
        // The seeded server has more wares to review than three, so three children means the
        // screen keeps only three.
        waitUntil(() -> more.getChildCount() == 3);
        assertTrue(((TextView) activity.findViewById(R.id.dx)).getText().toString().contains("20"));

        // Tapping e0 in the first entry starts the editor for that ware directly.
        more.getChildAt(0).findViewById(R.id.e0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("orderId") && next.hasExtra("wareId"));
    }

    @Test
    public void shareSendsTheReviewLinkOnceTheListHasArrived() {
        // The link, score and text of the review travel as intent extras.
        EvaluateSuccessActivity activity = launch(EvaluateSuccessActivity.class, new Intent()
                .putExtra("successShare", "http://share/review/1").putExtra("successShareScore", 5)
                .putExtra("successShareContent", "Great"));
        // Waiting for the list first makes sure share is tested once the screen has loaded, as the
        // test name requires.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.e2)).getChildCount() > 0);

        click(activity, R.id.e3);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share goes through a plain ACTION_SEND with the link as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://share/review/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
