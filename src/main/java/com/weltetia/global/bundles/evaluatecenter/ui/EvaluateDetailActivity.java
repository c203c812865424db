/*
 * Shows the detail of one comment in a RecyclerView held by a pull-to-refresh container with
 * pulling disabled. onCreate reads the ware, comment, audit flag, scroll flag and source type from
 * the intent, wires the title, scroll-to-top button, empty-state retry and cart area, and asks
 * CommentDetailPresenter to load the detail. The presenter answers through showCommentDetail,
 * onStateChanged and onDone; showCommentDetail builds the adapter, may scroll to the replies, and
 * turns the title's right button into a share action. Praising a comment (onEvent) and adding a
 * ware to the cart (onWareClick) run through network listeners. Both post their UI changes back
 * through the activity.
 */
package com.weltetia.global.bundles.evaluatecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.base.ECBaseActivity;
import com.weltetia.global.bundles.evaluatecenter.base.ECBasePresenter;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.DetailAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.SimpleCommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.presenter.CommentDetailPresenter;
import com.weltetia.global.bundles.evaluatecenter.ui.listener.ExposureCallback;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EmptyStateView;
import com.weltetia.global.bundles.evaluatecenter.ui.view.EvaluateDetailHeaderView;
import com.weltetia.global.bundles.evaluatecenter.util.EvaluateUtil;
import com.weltetia.global.bundles.evaluatecenter.util.RatingTextUtil;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.global.bundles.evaluatecenter.view.CommentDetailView;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends ECBaseActivity
        implements CommentDetailView, TempTitle.TitleClickListener, EmptyStateView.OnRetryListener,
        View.OnClickListener, EvaluateDetailHeaderView.WareClickListener, ExposureCallback {
    /**
     * Intent values kept for the first load and for every retry.
     */
    private String 		wareId;
    private String 		commentId;
    private boolean		auditMode;
    private boolean		scrollToReply;
    private String		sourceType;

    private TempTitle titleBar;
    private EmptyStateView emptyStateView;

    /**
     * Not private, so other classes in this package can reach it, as with recyclerView and
     * layoutManager.
     */
    SimpleDraweeView scrollTopButton;

    private RelativeLayout cartLayout;
    private SimpleDraweeView	cartIcon;
    private TextView		cartBadge;

    PullToRefreshLoadMoreRecyclerView recyclerView;
    SnappingLinearLayoutManager layoutManager;
    private DetailAdapter detailAdapter;

    @Override
    protected ECBasePresenter createPresenter() {
        return new CommentDetailPresenter(this);
    }

    @Override
    public void onRetry() {
        ((CommentDetailPresenter) getPresenter()).loadDetail(wareId, commentId, sourceType, auditMode);
    }

    @Override
    public void onStateChanged(boolean detailEmpty) {
        // Shows the empty state with the presenter's flag and sets the title text again.
        if (emptyStateView != null) {
            emptyStateView.show(detailEmpty);
        }
        if (titleBar != null) {
            titleBar.setTitleText(R.string.r);
        }
    }

    @Override
    public void onDone() {
        if (emptyStateView != null) {
            emptyStateView.hide();
        }
    }

    @Override
    public void onClick(View v) {
        if (recyclerView != null) {
            // The list jumps to the top without animation, and the button is hidden.
            recyclerView.getRefreshableView().scrollToPosition(0);
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        setContentView(R.layout.d);
        Intent it = getIntent();
        wareId = it.getStringExtra("wareId");
        commentId = it.getStringExtra("commentId");
        // A missing isAudit extra counts as true; a missing "position" extra counts as false.
        auditMode = it.getBooleanExtra("isAudit", true);
        scrollToReply = it.getBooleanExtra("position", false);
        sourceType = it.getStringExtra("xnzt");

        titleBar = (TempTitle) findViewById(R.id.an);
        scrollTopButton = (SimpleDraweeView) findViewById(R.id.a7);
        emptyStateView = EmptyStateView.from(this);
        titleBar.setOnTitleClickListener(this);
        scrollTopButton.setOnClickListener(this);
        emptyStateView.setListener(this);

        cartLayout = (RelativeLayout) findViewById(R.id.a5);
        cartLayout.setOnClickListener(new CartClickListener(this));
        cartIcon = (SimpleDraweeView) findViewById(R.id.a3);
        cartBadge = (TextView) findViewById(R.id.a4);

        recyclerView = (PullToRefreshLoadMoreRecyclerView) findViewById(R.id.a8);
        // DISABLED turns off pull gestures, so content changes only through presenter callbacks.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        layoutManager = new SnappingLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().addOnScrollListener(new DetailScrollListener(this));

        // The extra is built by string concatenation, so wareId "100", commentId "7" and a missing
        // sourceType give "{sku:100,commentid:7,xnzt:null}".
        ECNavigationUtils.trackPageViewWithExtra(this, "Evaluate_CommentDetail",
                "{sku:" + wareId + ",commentid:" + commentId + ",xnzt:" + sourceType + "}");
        ((CommentDetailPresenter) getPresenter()).loadDetail(wareId, commentId, sourceType, auditMode);
    }

    @Override
    public void onLeftClicked() {
        onTitleBack();
    }

    /**
     * Does nothing; showCommentDetail replaces this listener with one that shares the comment.
     */
    @Override
    public void onRightClicked() {

    }

    /**
     * The wareId parameter shadows the field. On success the "count" value from the response JSON
     * replaces praiseCnt on the adapter's detail; onError does nothing, so the shown count stays
     * as it was.
     */
    @Override
    public void onEvent(final String wareId, final String uuid) {
        ((CommentDetailPresenter) getPresenter()).praiseComment(this,
                wareId, uuid, new SimpleHttpListener() {
                    @Override
                    public void onEnd(final HttpResponse httpResponse) {
                        // The adapter change is posted through the activity rather than made
                        // inside the listener callback.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                JDJSONObject object = httpResponse.getFastJsonObject();
                                // The adapter exists only after showCommentDetail has run.
                                if (detailAdapter != null) {
                                    detailAdapter.getDetail().praiseCnt = object.getString("count");
                                    detailAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
    }

    @Override
    public void showCommentDetail(final CommentDetail detail, ArrayList<String> largePicUrls) {
        // Each call builds a new adapter and replaces the one on the list.
        detailAdapter = new DetailAdapter(getThisActivity(), detail, largePicUrls);
        recyclerView.getRefreshableView().setAdapter(detailAdapter);

        // Scrolls to the replies only when replyCount is non-empty and not "0", the reply list has
        // entries, the scroll flag was set, and the adapter holds more than two items. For
        // example, replyCount "3" with three replies and four items stacks from the end and
        // scrolls to position 1 after 50 ms.
        if(!TextUtils.isEmpty(detail.replyCount) && !"0".equals(detail.replyCount)) {
            if(detail.replyInfoList != null && detail.replyInfoList.size() > 0){
                if(scrollToReply && recyclerView.getRefreshableView().getAdapter().getItemCount() > 2){
                    if(layoutManager != null){
                        layoutManager.setStackFromEnd(true);
                        post(new ScrollToPositionRunnable(this, 1), 50);
                    }
                }
            }
        }

        // Without a title bar, the share setup below is skipped.
        if (titleBar == null) return;
        titleBar.setTitleText(R.string.r);
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightClickable(true);
        // Replaces the activity as title listener: left still goes back, and right now opens the
        // share panel.
        titleBar.setOnTitleClickListener(new TempTitle.TitleClickListener() {
            @Override
            public void onLeftClicked() {
                onTitleBack();
            }

            @Override
            public void onRightClicked() {
                ShareInfo shareInfo = new ShareInfo();
                // The share title is the star-rating text for the parsed score followed by the
                // comment content; the subtitle and the two other message fields all get the
                // no-rating text.
                shareInfo.setTitle(RatingTextUtil.getStarRatingText(EvaluateDetailActivity.this,
                        EvaluateUtil.parseRating(detail.score)) + detail.content);
                String defaultMessage = RatingTextUtil.getNoRatingText(EvaluateDetailActivity.this);
                shareInfo.setSubTitle(defaultMessage);
                shareInfo.setWxMomentsContent(defaultMessage);
                shareInfo.setWxcontent(defaultMessage);
                shareInfo.setUrl(detail.commentShareUrl);
                // The icon is set only when the ware info is present.
                if (detail.commentWareInfo != null) {
                    shareInfo.setIconUrl(detail.commentWareInfo.imageurl);
                }
                ShareUtil.panel(getThisActivity(),shareInfo);
            }
        });

    }

    @Override
    public void onWareClick(SimpleCommentWare simpleCommentWare, String storeId) {
        ECNavigationUtils.trackClick(this, "CommentsShare_Place in shopping cart");
        // Adds a quantity of 1 of the clicked ware, with the store id set only when it is
        // non-empty.
        CartSkuSummary summary = new CartSkuSummary(simpleCommentWare.wareId, 1);
        if (!TextUtils.isEmpty(storeId)) {
            summary.storeId = storeId;
        }
        ShoppingBaseController.addSingleProductToCart(this,
                summary, true, false, true,
                new ShoppingBaseController.ShoppingSingleListener() {
                    @Override
                    public void onEnd(final CartResponse response) {
                        super.onEnd(response);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // The result message is toasted whether or not the add succeeded.
                                ToastUtils.showToastInCenter(EvaluateDetailActivity.this, (byte) 2,
                                        ShoppingBaseController.getResultMsg(response), 0);
                                // Result code 0 shows the cart icon and badge. Counts above 99
                                // show as "99+", so 150 gives "99+" and 7 gives "7".
                                if (response.getResultCode() == 0) {
                                    cartIcon.setVisibility(View.VISIBLE);
                                    cartBadge.setVisibility(View.VISIBLE);
                                    int count = ShoppingBaseController.getProductCount();
                                    String badge = count > 99 ? "99+" : "" + count;
                                    cartBadge.setText(badge);
                                    // A single 500 ms scale from 1.0 to 1.1 on the cart area;
                                    // fill-after is not set, so the view returns to its normal
                                    // size.
                                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,
                                            1.1f, 1.0f, 1.1f);
                                    scaleAnimation.setDuration(500);
                                    scaleAnimation.setRepeatCount(0);
                                    cartLayout.startAnimation(scaleAnimation);
                                }
                            }
                        });
                    }
                });
    }
}
