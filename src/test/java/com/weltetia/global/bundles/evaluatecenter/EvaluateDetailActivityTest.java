/*
 * Checks the review-detail screen: its list of one review header plus reply rows, adding the ware
 * to the cart from the header, and the error panel after a failed load whose retry loads again.
 * Every test opens the screen for the same seeded ware and comment, with isAudit set. Rows are
 * made by creating and binding a view holder directly, so checks don't depend on which rows are
 * laid out on screen.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;

import org.junit.Test;

public class EvaluateDetailActivityTest extends ModuleTestBase {

    private static EvaluateDetailActivity open(String wareId, String commentId) {
        // The ware id, comment id and isAudit flag travel as intent extras, as the screen receives
        // them when it is opened from elsewhere.
        return launch(EvaluateDetailActivity.class, new Intent()
                .putExtra("wareId", wareId).putExtra("commentId", commentId).putExtra("isAudit", true));
    }

    private static RecyclerView list(EvaluateDetailActivity activity) {
        return ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.a8)).getRefreshableView();
    }

    /** The row at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(EvaluateDetailActivity activity, int position) {
        // getAdapter returns a wildcard type, so the cast is needed to create and bind holders.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list(activity).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aReviewShowsItsTextAndBothReplies() {
        EvaluateDetailActivity activity = open("1373121847", "c1001");
        waitUntil(() -> list(activity).getAdapter() != null);
        // Four items: the review header at 0, the row at 1, and the two replies at 2 and 3.
        assertEquals(4, list(activity).getAdapter().getItemCount());

        View header = row(activity, 0);
        // startsWith allows the header text to carry more after the review itself.
        assertTrue(text(header, R.id.a6).startsWith("Great noise cancelling on the train, and the battery lasts the whole week."));
        assertEquals("Maria Lopez", text(header, R.id.ap));
        assertEquals("2", text(row(activity, 1), R.id.ah));
        assertEquals("Thank you for your kind words, enjoy the music!", text(row(activity, 2), R.id.ag));
        assertEquals("Does it work well for phone calls?", text(row(activity, 3), R.id.ag));
    }

    @Test
    public void addToCartFromTheHeaderShowsTheCartBadge() {
        EvaluateDetailActivity activity = open("1373121847", "c1001");
        waitUntil(() -> list(activity).getAdapter() != null);
        // The click goes to a1 in a freshly bound header row, not to a row on screen.
        row(activity, 0).findViewById(R.id.a1).performClick();

        TextView badge = activity.findViewById(R.id.a4);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge is compared with the cart count read after the wait, so it holds whatever that
        // count is once the add has gone through.
        assertEquals(String.valueOf(ShoppingBaseController.getProductCount()), badge.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelWhoseRetryReloads() {
        // While the server is down, the screen counts as failed once the bc panel is visible.
        EvaluateDetailActivity activity = openWhileServerIsDown(() -> open("1373121847", "c1001"),
                opened -> opened.findViewById(R.id.bc).getVisibility() == View.VISIBLE);
        click(activity, R.id.dr);
        // The retry runs with the server back up; success means an adapter is set and the panel is
        // gone again.
        waitUntil(() -> list(activity).getAdapter() != null && activity.findViewById(R.id.bc).getVisibility() == View.GONE);
    }
}
