/*
 * Header of a review detail page. It inflates a layout holding the product block (image and name)
 * and a shop button. bindDetail creates a CommentDetailView from this view and hands it the review
 * and image list, then fills the product block through bindWare. Clicking the product block tracks
 * the click and opens the product page. Clicking the shop button reports the product and the
 * review's ownId to the WareClickListener.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.SimpleCommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import java.util.ArrayList;

public class EvaluateDetailHeaderView extends LinearLayout {

    private CommentDetailView presenter;
    private RelativeLayout container;
    private SimpleDraweeView imageView;
    private TextView nameText;
    private SimpleDraweeView shopButton;

    /**
     * Set through setCallback. The shop button does nothing until a listener is set.
     */
    public interface WareClickListener {
        void onWareClick(SimpleCommentWare info, String ownerId);
    }

    private WareClickListener callback;

    public EvaluateDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        ImageUtil.inflate(getContext(), R.layout.v, this);
        container = (RelativeLayout) findViewById(R.id.ad);
        imageView = (SimpleDraweeView) findViewById(R.id.ac);
        nameText = (TextView) findViewById(R.id.ae);
        shopButton = (SimpleDraweeView) findViewById(R.id.a1);
    }

    public void setCallback(WareClickListener callback) {
        this.callback = callback;
    }

    public void bindDetail(CommentDetail info, ArrayList<String> imageList) {
        // getContext() must be a BaseActivity. The cast runs before the try, so a different
        // context throws out of this method.
        presenter = CommentDetailView.create((BaseActivity) getContext(), this);

        if (info != null) {
            try {
                presenter.bind(info, imageList);
                bindWare(info.commentWareInfo, info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The shop button is disabled when there is no product info or when addCartFlg is "0".
            // Any other value, including null, enables it.
            if (info.commentWareInfo == null || TextUtils.equals(info.commentWareInfo.addCartFlg, "0")){
                shopButton.setEnabled(false);
            }else {
                shopButton.setEnabled(true);
            }
        }
    }

    /**
     * With a null product the block is hidden and its click cleared. The shop button's listener
     * from an earlier bind stays in place.
     */
    public void bindWare(final SimpleCommentWare info, final CommentDetail comment) {
        if (info != null) {
            container.setVisibility(VISIBLE);
            nameText.setText(info.wname);
            JDImageUtils.displayImage(info.imageurl, imageView);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ECNavigationUtils.trackClick(getContext(), "CommentsShare_Merchandise Click");
                    ECNavigationUtils.openProductDetail(getContext(), info.wareId, comment.ownId);
                }
            });
            shopButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onWareClick(info, comment.ownId);
                    }
                }
            });

        } else {
            container.setVisibility(GONE);
            container.setOnClickListener(null);
        }
    }


}
