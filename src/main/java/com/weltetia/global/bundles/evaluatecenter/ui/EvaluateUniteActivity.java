/*
 * Lists the wares of the order named by the launching intent's orderId, loaded through a
 * CommentTagPresenter. The AdjustOrderView callbacks update the title, the list and the
 * empty-state view. Pull-to-refresh, the empty-state retry and a RESULT_OK from the edit screen
 * each call loadTags again. A ware's comment action requests an adjust-order check.
 * showAdjustOrder then either opens EvaluateEditActivity with request code 101 or shows the
 * returned message in an error dialog.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentTagPresenter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.CommentWareListAdapter;
import com.weltetia.global.bundles.evaluatecenter.view.AdjustOrderView;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.AdJustOrder;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EmptyStateView;
import com.weltetia.global.bundles.evaluatecenter.util.CountProvider;
import com.weltetia.global.bundles.evaluatecenter.util.DismissCallback;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateDialogs;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

public class EvaluateUniteActivity extends ECBaseActivity implements
    AdjustOrderView,
    TempTitle.TitleClickListener,
    CommentWareListAdapter.CommentActionCallback,
    CountProvider {

    private String orderId;

    /**
     * Set by onCommentPending and never reset. Once it is true, showAdjustOrder finishes this
     * screen right after it starts the edit screen.
     */
    private boolean finishOnSuccess = false;
    private TempTitle titleBar;
    private PullToRefreshLoadMoreListView listView;
    private CommentWareListAdapter adapter;
    private EmptyStateView emptyStateView;
    private String ruleUrl;

    /**
     * Both views are null-checked, so a call made before onCreate has assigned them does nothing.
     */
    @Override
    public void onStateChanged(boolean state) {
        if (emptyStateView != null) {
            emptyStateView.show(state);
        }
        //刷新页面顶部标题
        if (titleBar != null) {
            titleBar.setTitleText(R.string.cs);
        }
    }

    @Override
    public void onDone() {
        if (emptyStateView != null) {
            emptyStateView.hide();
        }
    }

    /**
     * Acts only once titleBar and listView exist. The first call builds the adapter and sets the
     * refresh listener, and later calls reuse that adapter, so the listener is set only once.
     */
    @Override
    public void showCommentWareItems(ArrayList<CommentWare> items) {
        //刷新页面顶部标题
        if (titleBar != null && listView != null) {
            titleBar.setTitleText(R.string.cs);

            // Ends any pull-to-refresh that is still showing before the new items are bound.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (adapter == null) {
                adapter = new CommentWareListAdapter(this, R.layout.a4, items, true);
                listView.setAdapter(adapter);
                listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        ((CommentTagPresenter) getPresenter()).loadTags(orderId);
                    }
                });
            } else {
                // Swaps the new items into the existing adapter and redraws the list.
                adapter.setData(items, false, null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ECBasePresenter createPresenter() {
        return new CommentTagPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only RESULT_OK for request 101, the code showAdjustOrder uses to open the edit screen,
        // reloads the list. Any other result is ignored.
        if (requestCode == 101) {
            ((CommentTagPresenter) getPresenter()).loadTags(orderId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.k);
        // If the intent lacks the extra, orderId is null, and it is still passed unchanged to
        // every loadTags call.
        orderId = getIntent().getStringExtra("orderId");
        titleBar = (TempTitle) findViewById(R.id.ec);
        // The right button stays hidden until showRuleButton supplies the rules url for it.
        titleBar.setRightVisibility(View.INVISIBLE);

        emptyStateView = EmptyStateView.from(this);
        emptyStateView.setListener(new EmptyStateView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((CommentTagPresenter) getPresenter()).loadTags(orderId);
            }
        });
        listView = (PullToRefreshLoadMoreListView) findViewById(R.id.eb);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.setReachEndInvisible();
        // All listeners are in place before the first loadTags call that follows.
        titleBar.setOnTitleClickListener(this);
        ((CommentTagPresenter) getPresenter()).loadTags(orderId);
    }

    @Override
    public void onLeftClicked() {
        onTitleBack();
    }

    /**
     * Uses the rules url stored by showRuleButton, which is null until that has run.
     */
    @Override
    public void onRightClicked() {
        ECNavigationUtils.openWebActivity(this, null, ruleUrl, "");
    }

    /**
     * Only flags the screen to close after the next successful adjust-order check.
     */
    @Override
    public void onCommentPending() {
        finishOnSuccess = true;
    }

    /**
     * The orderId used here is the argument passed by the adapter, not the field.
     */
    @Override
    public void onCommentAction(String orderId, String wareId, String commentType) {
        ((CommentTagPresenter) getPresenter()).loadAdjustOrder(orderId, wareId, commentType);
    }

    @Override
    public void showAdjustOrder(AdJustOrder result, String orderId, String wareId) {
        // A null result shows the y toast. Otherwise only the exact string "true" in flag opens
        // the edit screen.
        if (result == null) {
            ToastUtils.shortToast(R.string.y);
        } else {
            if ("true".equals(result.flag)) {
                Intent intent = new Intent(this, EvaluateEditActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("wareId", wareId);
                // Request code 101 is the code onActivityResult checks before reloading the list.
                startActivityForResultNoException(intent, 101);
                if (finishOnSuccess) {
                        finish();
                }
            } else {
                // Shows adjustMessage with an empty dismiss callback, so the user stays on this
                // list.
                EvaluateDialogs.getInstance().showErrorDialog(this, result.adjustMessage, R.string.y, new DismissCallback() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }
    }

    /**
     * Reports a fixed count of 2, whatever items are loaded.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Stores the rules url used by onRightClicked and reveals the right title button.
     */
    @Override
    public void showRuleButton(String ruleUrl) {
        //显示默认的分享图标
        this.ruleUrl = ruleUrl;
        // The null check means a call made before onCreate only stores the url.
        if (titleBar != null) {
            titleBar.setRightVisibility(View.VISIBLE);
        }
    }
}
