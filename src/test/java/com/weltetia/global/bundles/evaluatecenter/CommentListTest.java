package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.PictureInfo;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.VideoInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentListActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentListActivityShell;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentPhotoActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.fragment.CommentListFragment;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ComplexMediaGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentListTest extends ModuleTestBase {

    /** The review list of the fragment in view (the shell's is nested in CommentListFragment). */
    private static ListView list(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                View view = fragment.getView().findViewById(R.id.cj);
                if (view != null) {
                    return ((PullToRefreshLoadMoreListView) view).getRefreshableView();
                }
            }
        }
        throw new AssertionError("no list in view");
    }

    private static ListAdapter reviews(FragmentActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(FragmentActivity activity) {
        ListAdapter adapter = reviews(activity);
        return adapter == null || adapter.getCount() == 0 || !(adapter.getItem(0) instanceof CommentInfoList) ? 0 : adapter.getCount();
    }

    private static View row(FragmentActivity activity, int position) {
        return reviews(activity).getView(position, null, list(activity));
    }

    @Test
    public void theListScreenCountsEachTabAndANegativeTabListsTheBadReviews() {
        CommentListActivity activity = launch(CommentListActivity.class, new Intent().putExtra("sku", "1373121847"));
        waitUntil(() -> rows(activity) == 10);
        assertTrue(((TextView) activity.findViewById(R.id.ca)).getText().toString().contains("12"));
        assertTrue(((TextView) activity.findViewById(R.id.cc)).getText().toString().contains("2"));

        click(activity, R.id.cb);
        waitUntil(() -> rows(activity) == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(Integer.parseInt(((CommentInfoList) reviews(activity).getItem(i)).commentScore) <= 2);
        }
    }

    @Test
    public void afterRecreationTheListScreenShowsATabAndSwitchesTabs() {
        ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("sku", "1373121847")).setup();
        waitUntil(() -> rows(controller.get()) == 10);
        controller.recreate();
        CommentListActivity activity = controller.get();
        waitUntil(() -> rows(activity) == 10);
        click(activity, R.id.cb);
        waitUntil(() -> rows(activity) == 2);
    }

    @Test
    public void theProductTabLoadsOnOpenAndAFilterReloadsTheList() {
        CommentListActivityShell activity = launch(CommentListActivityShell.class, null);
        waitUntil(() -> rows(activity) == 5);
        View header = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals(View.VISIBLE, header.findViewById(R.id.eo).getVisibility());

        // The filter tabs are all, positive, neutral, negative, with photos.
        ((ViewGroup) header.findViewById(R.id.a0)).getChildAt(3).performClick();
        waitUntil(() -> rows(activity) == 1);
        assertEquals("1", ((CommentInfoList) reviews(activity).getItem(0)).commentScore);
    }

    @Test
    public void afterASkuSwitchARowOpensTheDetailOfTheNewSku() {
        CommentListActivityShell activity = launch(CommentListActivityShell.class, null);
        waitUntil(() -> rows(activity) == 5);
        Bundle other = new Bundle();
        other.putString("sku", "1116800620");
        ((CommentListFragment) activity.getSupportFragmentManager().getFragments().get(0)).refreshData(other);
        waitUntil(() -> rows(activity) == 4);

        row(activity, 0).findViewById(R.id.bq).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1116800620", detail.getStringExtra("wareId"));
    }

    @Test
    public void afterRecreationTheProductTabReloadsAndSwitchesSku() {
        ActivityController<CommentListActivityShell> controller = Robolectric.buildActivity(CommentListActivityShell.class).setup();
        waitUntil(() -> rows(controller.get()) == 5);
        controller.recreate();
        CommentListActivityShell activity = controller.get();
        waitUntil(() -> rows(activity) == 5);
        click(activity, com.weltetia.common.R.id.host_title_right);
        waitUntil(() -> rows(activity) == 4);
    }

    @Test
    public void aLikeSignsInFirstThenCountsOnTheServerAndInTheRow() {
        CommentListActivityShell activity = launch(CommentListActivityShell.class, null);
        waitUntil(() -> rows(activity) == 5);
        CommentInfoList review = (CommentInfoList) reviews(activity).getItem(0);
        int likes = Integer.parseInt(review.praiseCnt);

        row(activity, 0).findViewById(R.id.ew).performClick();
        assertTrue(LoginUserBase.hasLogin());
        waitUntil(() -> rows(activity) == 5);
        row(activity, 0).findViewById(R.id.ew).performClick();
        waitUntil(() -> String.valueOf(likes + 1).equals(((CommentInfoList) reviews(activity).getItem(0)).praiseCnt));
        assertEquals(String.valueOf(likes + 1), ((TextView) row(activity, 0).findViewById(R.id.bl)).getText().toString());
        assertEquals(String.valueOf(likes + 1), serverCall("getCommentById", "{\"productId\":\"3726830\",\"commentId\":\""
                + review.guid + "\"}").getJSONObject("commentDetailInfo").getString("praiseCnt"));
    }

    @Test
    public void anOfflineLikeLeavesTheButtonOn() {
        CommentListActivityShell activity = launch(CommentListActivityShell.class, null);
        waitUntil(() -> rows(activity) == 5);
        LoginUserBase.setUserState(1);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        View like = row(activity, 0).findViewById(R.id.ew);
        like.performClick();
        assertTrue(like.isEnabled());
    }

    @Test
    public void aVideoAndSixPhotosCountTheOneLeftOutOnTheSixthCell() {
        CommentListActivity activity = launch(CommentListActivity.class, new Intent().putExtra("sku", "1373121847"));
        ComplexMediaGridView grid = new ComplexMediaGridView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(grid);
        List<PictureInfo> pictures = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            pictures.add(new PictureInfo());
        }
        grid.setMedia(Collections.singletonList(new VideoInfo()), pictures);
        shadowOf(Looper.getMainLooper()).idle();

        View sixth = grid.getAdapter().getView(5, null, grid);
        assertEquals("+1", ((TextView) sixth.findViewById(R.id.j)).getText().toString());
    }

    @Test
    public void aRowOpensItsDetailItsPhotosAndTheSharePanel() {
        CommentListActivity activity = launch(CommentListActivity.class, new Intent().putExtra("sku", "1373121847"));
        waitUntil(() -> rows(activity) == 10);
        CommentInfoList review = (CommentInfoList) reviews(activity).getItem(0);
        waitUntil(() -> list(activity).getChildCount() > 0);
        View row = list(activity).getChildAt(0);

        row.findViewById(R.id.bq).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(review.guid, detail.getStringExtra("commentId"));

        ViewGroup grid = row.findViewById(R.id.bj);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(1).findViewById(R.id.bk).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("picIndex", -1));

        row.findViewById(R.id.br).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
