/*
 * Checks the review-centre screen against the seeded comment server: the tab counts, paging of its
 * ware list, which tab starts selected, a failed load, and that tapping a row's control opens the
 * editor for that ware. The helpers reach the data adapter behind the pull-to-refresh list and
 * read rows as the list would draw them. Each test builds the activity, then polls with waitUntil,
 * because server replies are posted to the main looper only while it runs.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateCenterActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.view.CenterTabItemView;

import org.junit.Test;

public class EvaluateCenterActivityTest extends ModuleTestBase {

    private static ListView list(EvaluateCenterActivity activity) {
        return ((PullToRefreshLoadMoreListView) activity.findViewById(R.id.u)).getRefreshableView();
    }

    private static ListAdapter adapter(EvaluateCenterActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        // When the list has header or footer views, getAdapter returns a HeaderViewListAdapter
        // around the data adapter, so unwrapping it makes getItem and getCount cover data items
        // only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(EvaluateCenterActivity activity) {
        ListAdapter adapter = adapter(activity);
        // A list holding only the one tip row, as after a failed load, counts as 0 rows here, so
        // waits for 10 rows can't be met by a tip.
        return adapter == null || !(adapter.getItem(0) instanceof CommentWare) ? 0 : adapter.getCount();
    }

    private static String count(EvaluateCenterActivity activity, int tabId) {
        // Reads the text of the view e8 found inside the view tabId, so the same helper serves
        // every tab.
        return ((TextView) activity.findViewById(tabId).findViewById(R.id.e8)).getText().toString();
    }

    @Test
    public void tabsShowTheServerCountsAndAToReviewRowOpensTheEditor() {
        EvaluateCenterActivity activity = launch(EvaluateCenterActivity.class, new Intent());
        // Ten rows is the first page the seeded server returns.
        waitUntil(() -> rows(activity) == 10);
        assertTrue(count(activity, R.id.e6).contains("14"));
        assertTrue(count(activity, R.id.e_).contains("2"));
        assertTrue(count(activity, R.id.e5).contains("2"));

        // The ware is kept so its ids can be compared with the extras of the editor that opens.
        CommentWare ware = (CommentWare) adapter(activity).getItem(0);
        // A fresh row from getView with no view to recycle is bound just as the list binds it, so
        // its controls carry the real listeners.
        View row = adapter(activity).getView(0, null, list(activity));
        assertEquals(activity.getString(R.string.c), ((TextView) row.findViewById(R.id.bz)).getText().toString());
        row.findViewById(R.id.bz).performClick();

        EvaluateEditActivity editor = follow(activity, EvaluateEditActivity.class);
        assertEquals(ware.orderId, editor.getIntent().getStringExtra("orderId"));
        assertEquals(ware.wareId, editor.getIntent().getStringExtra("wareId"));
    }

    @Test
    public void loadMoreAddsTheSecondPage() {
        EvaluateCenterActivity activity = launch(EvaluateCenterActivity.class, new Intent());
        waitUntil(() -> rows(activity) == 10);
        // Moving the selection to row 9, the last of the first page, reaches the end of the list
        // and asks for the next page; 10 rows plus 4 more gives 14.
        list(activity).setSelection(9);
        waitUntil(() -> rows(activity) == 14);
    }

    @Test
    public void theFirstTabWithItemsIsSelected() {
        // Every ware with status 1 is fetched in one page of up to 100 and then given a 5-score
        // comment directly on the server, which empties that list before the screen opens.
        JSONArray wares = serverCall("getCommentWareList", "{\"status\":\"1\",\"pageIndex\":\"1\",\"pageSize\":\"100\"}")
                .getJSONObject("commentWareListInfo").getJSONArray("commentWareList");
        for (int i = 0; i < wares.size(); i++) {
            JSONObject ware = wares.getJSONObject(i);
            serverCall("pubComment", "{\"orderId\":\"" + ware.getString("orderId") + "\",\"productId\":\""
                    + ware.getString("wareId") + "\",\"commentScore\":\"5\",\"commentData\":\"Works well, as described.\"}");
        }

        EvaluateCenterActivity activity = launch(EvaluateCenterActivity.class, new Intent());
        // With the first tab's list emptied, the screen should check the e_ tab and load its 10
        // rows.
        waitUntil(() -> ((CenterTabItemView) activity.findViewById(R.id.e_)).isChecked() && rows(activity) == 10);
        assertTrue(count(activity, R.id.e6).contains("0"));
        assertEquals("1", ((CommentWare) adapter(activity).getItem(0)).voucherStatus);
    }

    @Test
    public void aFailedLoadShowsTheErrorTip() {
        openWhileServerIsDown(() -> launch(EvaluateCenterActivity.class, new Intent()),
                activity -> adapter(activity) != null && adapter(activity).getCount() == 1
                        && activity.getString(R.string.bm).equals(tipLine(activity)));
    }

    private static String tipLine(EvaluateCenterActivity activity) {
        View tip = adapter(activity).getView(0, null, list(activity));
        // The tip's id comes from the common module's R, not this feature's R.
        TextView line = tip.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        // Returning null instead of throwing lets waitUntil keep polling while the row is not yet
        // the tip.
        return line == null ? null : line.getText().toString();
    }
}
