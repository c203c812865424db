package com.weltetia.global.bundles.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentListActivityShell;
import com.weltetia.global.bundles.evaluatecenter.ui.CommentPhotoActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import commentserver.CommentServer;

public class CommentPhotoActivityTest extends ModuleTestBase {

    private static CommentPhotoActivity open(String commentId, int index, String likes) {
        String images = CommentServer.start() + "/img/";
        return launch(CommentPhotoActivity.class, new Intent()
                .putExtra("commentId", commentId).putExtra("picIndex", index)
                .putExtra("praise", "1").putExtra("praiseCount", likes).putExtra("commentScore", "5")
                .putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList(images + "1.png", images + "2.png", images + "3.png"))));
    }

    private static String likes(CommentPhotoActivity activity) {
        return ((TextView) activity.findViewById(R.id.dd)).getText().toString();
    }

    @Test
    public void showsThePagePositionAndALikeCountsOnTheServer() {
        LoginUserBase.setUserState(1);
        CommentPhotoActivity activity = open("c1001", 1, "25");
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.d9)).getText().toString());

        click(activity, R.id.db);
        waitUntil(() -> "26".equals(likes(activity)));
        assertEquals("26", serverCall("getCommentById", "{\"productId\":\"1373121847\",\"commentId\":\"c1001\"}")
                .getJSONObject("commentDetailInfo").getString("praiseCnt"));
    }

    @Test
    public void anIndexOutsideTheListClosesTheViewer() {
        assertTrue(open("c1001", 3, "25").isFinishing());
    }

    @Test
    public void aLikeInTheViewerUpdatesTheProductTabList() {
        CommentListActivityShell shell = launch(CommentListActivityShell.class, null);
        ListView list = null;
        for (Fragment fragment : shell.getSupportFragmentManager().getFragments()) {
            list = ((PullToRefreshLoadMoreListView) fragment.getView().findViewById(R.id.cj)).getRefreshableView();
        }
        ListView reviews = list;
        waitUntil(() -> reviews.getAdapter() != null && ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount() == 5);
        CommentInfoList review = (CommentInfoList) ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getItem(0);
        int likes = Integer.parseInt(review.praiseCnt);

        LoginUserBase.setUserState(1);
        CommentPhotoActivity viewer = open(review.guid, 0, review.praiseCnt);
        click(viewer, R.id.db);
        waitUntil(() -> String.valueOf(likes + 1).equals(review.praiseCnt));
    }
}
