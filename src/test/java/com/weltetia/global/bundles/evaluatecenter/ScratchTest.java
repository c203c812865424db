package com.weltetia.global.bundles.evaluatecenter;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentPhotoActivity;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateDetailActivity;
import org.junit.Test;

public class ScratchTest extends ModuleTestBase {
    @Test
    public void scratch() {
        EvaluateDetailActivity activity = launch(EvaluateDetailActivity.class, new Intent()
                .putExtra("wareId", "1373121847").putExtra("commentId", "c1001").putExtra("isAudit", true));
        RecyclerView rv = ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.a8)).getRefreshableView();
        waitUntil(() -> rv.getChildCount() > 0);
        View header = rv.getChildAt(0);
        ViewGroup tiles = header.findViewById(R.id.ab);
        System.out.println("tiles " + tiles.getChildCount() + " vis=" + tiles.getVisibility());
        tiles.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("next " + next + " " + (next == null ? "" : next.getExtras()));
        if (next != null) {
            CommentPhotoActivity photo = launch(CommentPhotoActivity.class, next);
            waitUntil(() -> true);
            System.out.println("label " + ((android.widget.TextView) photo.findViewById(R.id.d9)).getText() + " finishing=" + photo.isFinishing());
        }
        header.findViewById(R.id.ad).performClick();
        System.out.println("product " + shadowOf(activity).getNextStartedActivity());
        click(activity, com.weltetia.common.R.id.host_title_right);
        Intent share = shadowOf(activity).getNextStartedActivity();
        System.out.println("share " + share + " " + (share == null ? "" : share.getExtras()));
    }
}
