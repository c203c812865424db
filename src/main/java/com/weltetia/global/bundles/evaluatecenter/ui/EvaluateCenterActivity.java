/*
 * Hosts a three-tab list of comment wares whose data comes from a CommentTabPresenter that calls
 * back into the view methods here. onCreate selects the starting tab from the "centerPosition"
 * extra and wires pull-to-refresh and load-more to reload the selected tab, then starts the first
 * load. The presenter either replaces the whole adapter through replaceCommentWares or pushes new
 * data into the existing one through showCommentWares; the tabIndex field carries the tab from the
 * first path to the second. When the list has no rows, the adapter asks getEmptyView for a tip
 * view that reflects the selected tab and whether loading failed.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.adapter.EmptyViewProvider;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.CommentWareListAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentTabPresenter;
import com.weltetia.global.bundles.evaluatecenter.ui.view.CenterViewPager;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ReviewTabController;
import com.weltetia.global.bundles.evaluatecenter.ui.view.ReviewTipView;
import com.weltetia.global.bundles.evaluatecenter.util.CountProvider;
import com.weltetia.global.bundles.evaluatecenter.view.CommentWareView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCenterActivity extends ECBaseActivity
        implements CommentWareView, EmptyViewProvider, TempTitle.TitleClickListener, ReviewTabController.OnTabSelectedListener, CountProvider {
    @Nullable
    private TempTitle titleBar;
    @Nullable
    private ReviewTabController centerTabs;
    @Nullable
    private ReviewTipView tipView;

    @Nullable
    private PullToRefreshLoadMoreListView commentListView;
    @Nullable
    private CommentWareListAdapter commentAdapter;

    @Nullable
    private CenterViewPager adViewPager;

    /**
     * Tab index from the last replaceCommentWares call; showCommentWares passes it to the adapter
     * only when it has to create one.
     */
    private int tabIndex;
    /**
     * Set when the intent named a tab; onPageSelected then ignores page changes, so the tab chosen
     * by the caller stays selected.
     */
    private boolean positionLocked;

    @Override
    protected ECBasePresenter createPresenter() {
        return new CommentTabPresenter(this);
    }

    @Override
    public void showCommentWares(List<CommentWare> commentWares, boolean isEmpty) {
        // Returns without effect before onCreate has bound the list view.
        if (commentListView == null) {
            return;
        }
        if (commentAdapter == null) {
            // The adapter is created on the first data. Later calls reuse it and only swap the
            // data and the isEmpty flag.
            commentAdapter = new CommentWareListAdapter(this, R.layout.a4, commentWares, tabIndex);
            commentAdapter.setEmptyViewProvider(this);
            commentListView.setAdapter(commentAdapter);
        }
        commentAdapter.setData(commentWares, isEmpty, null);
        commentAdapter.notifyDataSetChanged();
        // A list hidden by showEmptyView is made visible again as soon as data arrives; only
        // INVISIBLE is checked, because that is the state showEmptyView uses.
        if (commentListView.getVisibility() == View.INVISIBLE) {
            commentListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTip(String waitCommentCount, String waitShaidanCount, String finishedCount) {
        if (centerTabs != null) {
            // The three counts go to the tabs as strings, unchanged.
            centerTabs.setTabCounts(waitCommentCount, waitShaidanCount, finishedCount);
        }
    }

    @Override
    public void showAdvertisements(List<Advertisment> advertisements) {
        // A null or empty list hides the pager with GONE, so it takes no layout space.
        if (advertisements != null && advertisements.size() > 0) {
            adViewPager.setVisibility(View.VISIBLE);
            adViewPager.setAdvertisements(advertisements);
        } else {
            adViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (commentListView != null) {
            // INVISIBLE keeps the list's layout space, and showCommentWares restores it by
            // checking for exactly this state.
            commentListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base page-view tracking is turned off so that the page view can be recorded with this
        // screen's own name on the next line.
        setUseBasePV(false);
        ECNavigationUtils.trackPageView(this, "Evaluate_CommentCenter");
        setContentView(R.layout.c);

        tipView = new ReviewTipView(this);
        titleBar = (TempTitle) findViewById(R.id.x);
        // The rule button stays hidden until the presenter calls showRuleButton.
        titleBar.setRightVisibility(View.GONE);
        titleBar.setOnTitleClickListener(this);
        centerTabs = ReviewTabController.create(this);

        // The -1 default marks a missing extra: that case falls back to tab 0 and leaves paging
        // unlocked, while an extra of 2 selects tab 2 and locks it.
        int position = getIntent().getIntExtra("centerPosition", -1);
        if (position == -1) {
            position = 0;
        } else {
            positionLocked = true;
        }
        centerTabs.selectTab(position);

        commentListView = (PullToRefreshLoadMoreListView) findViewById(R.id.u);
        commentListView.getRefreshableView().setFooterDividersEnabled(false);
        // The end-of-list footer starts hidden; setRefreshing switches between this state and
        // load-more-succeeded.
        commentListView.setReachEndInvisible();
        // Refresh and load-more both read the selected tab when the event fires, falling back to 0
        // without tabs; refresh passes false and load-more passes true.
        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CommentTabPresenter) getPresenter()).loadTab(centerTabs != null ? centerTabs.getSelectedIndex() : 0, false);
            }
        });
        commentListView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                ((CommentTabPresenter) getPresenter()).loadTab(centerTabs != null ? centerTabs.getSelectedIndex() : 0, true);
            }
        });

        // The ad pager is bound before the first loadTab call below.
        adViewPager = (CenterViewPager) findViewById(R.id.y);
        ((CommentTabPresenter) getPresenter()).loadTab(position, false);
    }

    @Override
    public void onLeftClicked() {
        onTitleBack();
    }

    @Override
    public void onRightClicked() {
        ECNavigationUtils.trackClick(this, "CommentsShare_Explain");
        // Opens the rule page at the URL the presenter holds, with a title from a string resource.
        ECNavigationUtils.openWebActivity(this, null,
                ((CommentTabPresenter) getPresenter()).getRuleUrl(), getString(R.string.k));
    }

    @Override
    public void showLoading() {
        if (commentListView != null) {
            commentListView.setLoadingMoreSucceed();
        }
    }

    @Override
    public void hideLoading() {
        if (commentListView != null) {
            commentListView.onRefreshComplete();
        }
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        if (commentListView != null) {
            // With more pages the load-more footer is reset to succeeded; without them the footer
            // goes back to the hidden end state set in onCreate.
            if (hasMore) {
                commentListView.setLoadingMoreSucceed();
            } else {
                commentListView.setReachEndInvisible();
            }
        }
    }

    @Override
    public void finishRefresh() {
        if (commentListView != null) {
            commentListView.onRefreshComplete();
            // After a refresh completes, the list jumps back to its first row.
            commentListView.getRefreshableView().setSelection(0);
        }
    }

    @Override
    public void showRuleButton() {
        if (titleBar != null) {
            titleBar.setRightVisibility(View.VISIBLE);
        }
    }

    @Override
    public void replaceCommentWares(ArrayList<CommentWare> commentWares, int tabIndex) {
        // Stored before the null check, so an adapter created later in showCommentWares still gets
        // the tab index.
        this.tabIndex = tabIndex;
        if (commentListView == null) {
            return;
        }
        // Always builds a fresh adapter and drops the old one; later showCommentWares calls reuse
        // this adapter.
        commentAdapter = new CommentWareListAdapter(this, R.layout.a4, commentWares, tabIndex);
        commentAdapter.setEmptyViewProvider(this);
        commentListView.setAdapter(commentAdapter);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void onTabSelected(int tab) {
        // Tabs 0 to 2 each send their own click event; any other index sends none but is still
        // passed to the presenter.
        switch (tab) {
            case 0:
                ECNavigationUtils.trackClickWithPage(this, "CommentsShare_ToEvaluatetab",
                        "Evaluate_CommentCenter");
                break;
            case 1:
                ECNavigationUtils.trackClickWithPage(this, "CommentsShare_ToCommentstab",
                        "Evaluate_CommentCenter");
                break;
            case 2:
                ECNavigationUtils.trackClickWithPage(this, "CommentsShare_Finishtab",
                        "Evaluate_CommentCenter");
                break;
        }
        ((CommentTabPresenter) getPresenter()).showTab(tab);
    }

    @Override
    public int getSelectedTabIndex() {
        // Returns the selected tab index, or 0 without tabs.
        return centerTabs != null ? centerTabs.getSelectedIndex() : 0;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request 101 reloads the selected tab; for tab 0 the presenter's wares are cleared
            // first, so tab 0 runs clearTabWares then loadTab(0, false) and tab 2 runs only
            // loadTab(2, false).
            case 101:
                int tab = centerTabs != null ? centerTabs.getSelectedIndex() : 0;
                if (tab == 0) {
                    ((CommentTabPresenter) getPresenter()).clearTabWares();
                }
                ((CommentTabPresenter) getPresenter()).loadTab(tab, false);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Ignored while positionLocked is set.
        if (centerTabs != null && !positionLocked) {
            centerTabs.selectTab(position);
        }
    }

    @Override
    public View getEmptyView() {
        // A missing tipView is rebuilt without updateTip; an existing one is updated with the
        // load-failed flag and the selected tab.
        try {
            if (tipView == null) {
                tipView = new ReviewTipView(this);
            } else {
                tipView.updateTip(((CommentTabPresenter) getPresenter()).isLoadFailed(), centerTabs != null ? centerTabs.getSelectedIndex() : 0);
            }
        } catch (Exception e) {
            // On failure the stack trace is printed only in debug logging, tipView is dropped so
            // the next call rebuilds it, and a blank View is returned.
            if (Log.D) e.printStackTrace();
            tipView = null;
            return new View(this);
        }
        return tipView.getView();
    }

}
