/*
 * Checks the review editor: publishing a rated review with a photo or a video, low aspect ratings
 * with their tag chips, deleting a photo, keeping a draft, refusing invalid input, and masking
 * words. open waits until the screen has loaded, and addFromAlbum drives the album picker as a
 * separate activity and hands its result back. Checks read server state through serverCall after
 * publishing, because the editor only shows that a success screen was started.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.jd.lib.unification.album.activity.PhotoAlbumActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateSuccessActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.view.StickyHeadEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import commentserver.CommentServer;

public class EvaluateEditActivityTest extends ModuleTestBase {

    /**
     * A fresh folder for each test serves as the photo album.
     */
    @Rule
    public TemporaryFolder album = new TemporaryFolder();

    private static EvaluateEditActivity open(String orderId, String wareId) {
        EvaluateEditActivity activity = launch(EvaluateEditActivity.class, new Intent()
                .putExtra("orderId", orderId).putExtra("wareId", wareId).putExtra("jdPoint", "20"));
        // The editor counts as loaded once ay shows any text.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.ay)).getText().length() > 0);
        return activity;
    }

    private void addPhotoFromAlbum(EvaluateEditActivity activity) throws Exception {
        addFromAlbum(activity, "photo.png");
    }

    private void addFromAlbum(EvaluateEditActivity activity, String name) throws Exception {
        // Every file gets the bytes of the server's photo.png, so a name like clip.mp4 differs
        // only in its name.
        File photo = album.newFile(name);
        try (InputStream in = new URL(CommentServer.start() + "/img/photo.png").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        // The album root is set as a system property before the picker is launched.
        System.setProperty("evaluatecenter.album", album.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.at);
        // The picker is not opened by Robolectric on its own, so its intent is taken from the
        // editor and launched here.
        Intent albumIntent = shadowOf(activity).getNextStartedActivity();
        PhotoAlbumActivity picker = launch(PhotoAlbumActivity.class, albumIntent);
        ((CheckBox) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(
                com.weltetia.common.R.id.host_album_done).getParent()).getChildAt(1)).getChildAt(0)).getChildAt(0)).setChecked(true);
        // The check box ticked just before is found through the done button's parent: its second
        // child, then the first child twice.
        click(picker, com.weltetia.common.R.id.host_album_done);
        // Robolectric does not route results between activities it built separately, so the
        // picker's result is handed back to the editor under the same request intent.
        shadowOf(activity).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void aRatedWrittenReviewWithAPhotoIsPublishedAndTheSuccessScreenOpens() throws Exception {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        ((RatingBar) activity.findViewById(R.id.aw)).setRating(4);
        ((EditText) activity.findViewById(R.id.b0)).setText("Soft cotton, fits well and keeps its shape.");
        addPhotoFromAlbum(activity);

        // host_title_right submits the review.
        click(activity, com.weltetia.common.R.id.host_title_right);
        // Publishing replies off the main thread, so the test polls until the success screen is
        // started.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        EvaluateSuccessActivity success = follow(activity, EvaluateSuccessActivity.class);
        // The score passed on is the 4 given to the main rating bar.
        assertEquals(4, success.getIntent().getIntExtra("successShareScore", 0));

        // The newest comment for the sku comes first at offset 1, so the one just posted is at
        // index 0.
        JSONObject list = serverCall("getMobileCommentList", "{\"sku\":\"1116800620\",\"type\":\"0\",\"num\":\"10\",\"offset\":\"1\"}");
        JSONObject mine = list.getJSONArray("commentInfoList").getJSONObject(0);
        assertEquals("Soft cotton, fits well and keeps its shape.", mine.getString("commentData"));
        assertEquals("4", mine.getString("commentScore"));
        assertEquals(1, mine.getJSONArray("pictureInfoList").size());
    }

    @Test
    public void aVideoAddedToAReviewedWareIsUploadedAndFinishesIt() throws Exception {
        // Ware 100001 already has a review (comment c2001), so this adds a video to it.
        EvaluateEditActivity activity = open("58989991519", "100001");
        addFromAlbum(activity, "clip.mp4");

        click(activity, com.weltetia.common.R.id.host_title_right);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        follow(activity, EvaluateSuccessActivity.class);
        JSONObject detail = serverCall("getCommentByPin", "{\"commentId\":\"c2001\"}").getJSONObject("commentDetailInfo");
        assertEquals(1, detail.getJSONArray("videos").size());
        // Index 1 of the order's ware list is ware 100001; its voucherStatus becomes "2" once the
        // video is in.
        JSONObject ware = serverCall("getOrderCommentWareList", "{\"orderId\":\"58989991519\"}").getJSONArray("wareInfoList").getJSONObject(1);
        assertEquals("2", ware.getString("voucherStatus"));
    }

    @Test
    public void aLowAspectRatingShowsItsTagChipsAndTheFeedbackBox() {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        RatingBar packaging = activity.findViewById(R.id.ey);
        // Touching 30% across the bar sets a low rating through a touch, so the change arrives as
        // from the user, unlike setRating.
        float x = packaging.getWidth() * 0.3f;
        packaging.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        packaging.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, 1, 0));
        waitUntil(() -> activity.findViewById(R.id.du).getVisibility() == View.VISIBLE);

        RecyclerView chips = activity.findViewById(R.id.m);
        // The low rating shows two tag chips.
        waitUntil(() -> chips.getChildCount() == 2);
        View lastChip = chips.getChildAt(1);
        // The chip list must be tall enough to hold its last chip in full.
        assertTrue(chips.getHeight() >= lastChip.getBottom());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.er).getVisibility());
    }

    @Test
    public void aPhotoIsDeletedOnlyAfterConfirming() throws Exception {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        addPhotoFromAlbum(activity);
        ViewGroup grid = activity.findViewById(R.id.av);
        // After one photo, the grid holds two children.
        waitUntil(() -> grid.getChildCount() == 2);

        grid.getChildAt(0).findViewById(R.id.bg).performClick();
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.bg).performClick();
        ((JDDialog) ShadowDialog.getLatestDialog()).negButton.performClick();
        // The negative button confirms the deletion, leaving one child.
        waitUntil(() -> grid.getChildCount() == 1);
    }

    @Test
    public void aDraftIsKeptOnLeavingAndRestoredNextTime() {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        ((RatingBar) activity.findViewById(R.id.aw)).setRating(3);
        ((EditText) activity.findViewById(R.id.b0)).setText("Half written");
        ((ViewGroup) activity.findViewById(R.id.ed)).getChildAt(1).performClick();
        StickyHeadEditText looks = (StickyHeadEditText) ((ViewGroup) activity.findViewById(R.id.c9)).getChildAt(0);
        looks.append("Bright colours");

        // The back key asks first; the negative button leaves the screen and keeps the draft.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.negButton.performClick();
        assertTrue(activity.isFinishing());

        // Opening the same order and ware again restores the text, the 3 stars and the aspect
        // field.
        EvaluateEditActivity again = open("58989991519", "1116800620");
        assertEquals("Half written", ((EditText) again.findViewById(R.id.b0)).getText().toString());
        assertEquals(3, (int) ((RatingBar) again.findViewById(R.id.aw)).getRating());
        StickyHeadEditText restored = (StickyHeadEditText) ((ViewGroup) again.findViewById(R.id.c9)).getChildAt(0);
        // The field shows a fixed head starting with Looks, and getInputText returns only what was
        // typed after it.
        assertTrue(restored.getText().toString().startsWith("Looks"));
        assertEquals("Bright colours", restored.getInputText());
    }

    @Test
    public void tooShortTextAndAMissingRatingAreRefusedWithTheirToasts() throws Exception {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        ((EditText) activity.findViewById(R.id.b0)).setText("Too short");
        // "Too short" has 9 characters and is refused with toast au.
        click(activity, com.weltetia.common.R.id.host_title_right);
        assertEquals(activity.getString(R.string.au), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.b0)).setText("Long enough to be a review.");
        ((RatingBar) activity.findViewById(R.id.aw)).setRating(0);
        // The editor drops taps within 500 ms of the last one, counted in real time, so the second
        // submit waits longer than that.
        Thread.sleep(600);
        click(activity, com.weltetia.common.R.id.host_title_right);
        assertEquals(activity.getString(R.string.ae), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the success screen.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }

    @Test
    public void maskedWordsAreMarkedAfterTheDialog() {
        EvaluateEditActivity activity = open("58989991519", "1116800620");
        ((EditText) activity.findViewById(R.id.b0)).setText("This seller is a scam, avoid it.");
        click(activity, com.weltetia.common.R.id.host_title_right);
        // No photo was added, so submitting asks first; the negative button goes on without one.
        JDDialog noPhoto = (JDDialog) ShadowDialog.getLatestDialog();
        noPhoto.negButton.performClick();
        // The masking dialog follows only after a server reply, so the wait is for a dialog other
        // than the first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != noPhoto);
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();

        // The flagged four-letter word is replaced by four stars in the text field.
        assertEquals("This seller is a ****, avoid it.", ((EditText) activity.findViewById(R.id.b0)).getText().toString());
        // Masking sends the user back to the text instead of publishing.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
    }
}
