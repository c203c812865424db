/*
 * Checks the screen listing one order's wares to review: an allowed ware opens the editor, a
 * refused one shows the server's message in a dialog, an order with a single ware goes straight to
 * the editor, and a failed load shows a panel whose button retries. tapWare finds a ware by id in
 * the data adapter and clicks the control in a freshly built row.
 */
package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateUniteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EvaluateUniteActivityTest extends ModuleTestBase {

    /**
     * Only the order id is passed; the screen loads the wares itself.
     */
    private static EvaluateUniteActivity open(String orderId) {
        return launch(EvaluateUniteActivity.class, new Intent().putExtra("orderId", orderId));
    }

    /**
     * Unwrapping leaves out header and footer views, so positions match the wares.
     */
    private static ListAdapter adapter(EvaluateUniteActivity activity) {
        ListView list = ((PullToRefreshLoadMoreListView) activity.findViewById(R.id.eb)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Searches the wares in order and taps the first with that id; a missing id fails the test
     * with AssertionError instead of returning quietly.
     */
    private static void tapWare(EvaluateUniteActivity activity, String wareId) {
        ListAdapter adapter = adapter(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (wareId.equals(((CommentWare) adapter.getItem(i)).wareId)) {
                // A row built with no parent or view to recycle still binds the tap control for
                // that position.
                adapter.getView(i, null, null).findViewById(R.id.bz).performClick();
                return;
            }
        }
        throw new AssertionError("no ware " + wareId);
    }

    @Test
    public void theOrdersWaresAreListedAndAnAllowedOneOpensTheEditor() {
        EvaluateUniteActivity activity = open("58989991519");
        // The seeded order 58989991519 has four wares.
        waitUntil(() -> adapter(activity) != null && adapter(activity).getCount() == 4);

        tapWare(activity, "1116800620");
        // Starting the editor waits on main-looper work, so the test polls for it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        EvaluateEditActivity editor = follow(activity, EvaluateEditActivity.class);
        assertEquals("58989991519", editor.getIntent().getStringExtra("orderId"));
        assertEquals("1116800620", editor.getIntent().getStringExtra("wareId"));
    }

    @Test
    public void aRefusedWareShowsTheServersMessage() {
        EvaluateUniteActivity activity = open("58989991519");
        waitUntil(() -> adapter(activity) != null && adapter(activity).getCount() == 4);

        // The server refuses ware 100013, and its reason becomes the dialog's message.
        tapWare(activity, "100013");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This item was returned, so it can't be reviewed.",
                ((JDDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    @Test
    public void anOrderWithOneWareGoesOnByItself() {
        EvaluateUniteActivity activity = open("58989991520");
        // Order 58989991520 has one ware, so the screen opens the editor itself and finishes
        // without a tap.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1373121847", follow(activity, EvaluateEditActivity.class).getIntent().getStringExtra("wareId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPanelWhoseButtonRetries() {
        // During the failed load the bc panel shows; dr retries once the server is back.
        EvaluateUniteActivity activity = openWhileServerIsDown(() -> open("58989991519"),
                opened -> opened.findViewById(R.id.bc).getVisibility() == View.VISIBLE);
        click(activity, R.id.dr);
        // Success needs the four wares loaded and the panel hidden again.
        waitUntil(() -> adapter(activity) != null && adapter(activity).getCount() == 4
                && activity.findViewById(R.id.bc).getVisibility() == View.GONE);
    }
}
