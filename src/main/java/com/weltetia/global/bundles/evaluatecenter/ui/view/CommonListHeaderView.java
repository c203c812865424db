/*
 * Header for a comment list that combines a ReviewTabBar with an overall score block. The
 * constructor inflates the layout, creates the tab bar with its first tab selected and applies a
 * font to the two score texts. showOverallScore fills in and reveals the score block. setTabCounts
 * and setHost pass counts and the tab change listener on to the tab bar.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.FontsUtil;

public class CommonListHeaderView extends LinearLayout {

    private ReviewTabBar    tabBar;
    private RelativeLayout  scoreContainer;
    private TextView        overallScoreText;
    private TextView        tipText;
    private ECStarView starView;

    public CommonListHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with the application context, attaching the layout to this view.
        View rootView = LinearLayout.inflate(getContext().getApplicationContext(), R.layout.n, this);
        tabBar = ReviewTabBar.create(getContext(), rootView);
        // Tab 0 starts selected; true is passed on to selectTab.
        tabBar.selectTab(0, true);
        scoreContainer = (RelativeLayout) rootView.findViewById(R.id.eo);
        overallScoreText = (TextView) rootView.findViewById(R.id.p);
        tipText = (TextView) rootView.findViewById(R.id.q);
        starView = (ECStarView) rootView.findViewById(R.id.r);
        FontsUtil.changeTextFont(overallScoreText,4099);
        FontsUtil.changeTextFont(tipText,4099);
    }

    public void showOverallScore(CommentListEntity entity) {
        // The block is revealed only when overallScoreShow is exactly "true"; otherwise nothing
        // changes here, and this method never hides it.
        if (entity != null && "true".equals(entity.overallScoreShow)) {
            overallScoreText.setText(entity.overallScoreText);
            // A missing, non-numeric or out-of-range level falls back to 10; for example "0"
            // becomes 10 and "7" stays 7.
            int level = 10;
            try {
                level = Integer.parseInt(entity.overallScoreLevel);
                if (level > 10 || level < 1) {
                    level = 10;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The level is passed to setHalfRating unchanged, and ECStarView decides how it is
            // drawn.
            starView.setHalfRating(level);
            scoreContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * The tab counts are passed on in this order: all, bad, normal, good, with pictures.
     */
    public void setTabCounts(String allCount, String badCount, String normalCount, String goodCount, String pictureCount) {
      tabBar.setTabCounts(allCount, badCount, normalCount, goodCount,pictureCount);
    }

    /**
     * Only sets the tab bar's change listener.
     */
    public void setHost(ReviewTabBar.OnTabChangeListener tabChangeListener) {
        tabBar.setListener(tabChangeListener);
    }
}
