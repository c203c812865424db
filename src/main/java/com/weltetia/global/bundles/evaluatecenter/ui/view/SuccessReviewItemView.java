/*
 * List row for a reviewed product: bind fills the image, the name, a status line with one
 * substring highlighted in red and an action label, then wires two clicks. The action label opens
 * EvaluateEditActivity for the order and product, and a click anywhere else on the row opens the
 * product detail page through a deeplink bundle. bind sets new listeners on every call, so a
 * reused row always acts on the last bound item.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentWare;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.EvaluateEditActivity;
import com.weltetia.global.bundles.evaluatecenter.util.VoucherStatus;

public class SuccessReviewItemView extends RelativeLayout {

    private Context context;

    private SimpleDraweeView image;
    private TextView title;
    private TextView statusText;
    private TextView actionText;

    public SuccessReviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaches the inflated layout to this view, so the child lookups search under it.
        View convertView = LayoutInflater.from(context).inflate(R.layout.a_, this, true);

        image = convertView.findViewById(R.id.dy);
        title = convertView.findViewById(R.id.dz);
        statusText = convertView.findViewById(R.id.e1);
        actionText = convertView.findViewById(R.id.e0);
    }

    public void bind(final CommentWare item) {

        JDImageUtils.displayImage(item.imageurl,image);

        title.setText(item.wname);

        String status = item.jingBeanOrAuditStatus;
        String highlight = item.commentIntegral;
        // An empty status hides the line with INVISIBLE, which keeps the row's height.
        if (TextUtils.isEmpty(status)) {
            statusText.setVisibility(INVISIBLE);
        } else {
            statusText.setVisibility(VISIBLE);
            // Example: status "You earned 20 points" with highlight "20" colours characters 11 to
            // 13. A null highlight, or one absent from status (indexOf gives -1 and setSpan
            // throws), lands in the catch and shows the plain status.
            try {
                int start = status.indexOf(highlight);
                SpannableString spannable = new SpannableString(status);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.weltetia.common.R.color.jd_red)), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.setText(spannable);
            } catch (Exception e) {
                statusText.setText(status);
            }
        }

        String actionString = item.voucherStatusName;
        // A server-provided label wins; otherwise the label comes from VoucherStatus.fromStatus,
        // with DONE and PIC having their own strings and any other result the default one.
        if (TextUtils.isEmpty(actionString)) {
            if (context == null) {
                actionString = "";
            } else {
                String voucherStatusValue = item.voucherStatus;
                VoucherStatus voucherStatus = VoucherStatus.fromStatus(voucherStatusValue);
                if (voucherStatus == VoucherStatus.DONE) {
                    actionString =context.getString(R.string.b);
                } else if (voucherStatus ==VoucherStatus.PIC) {
                    actionString = context.getString(R.string.d);
                } else {
                    actionString = context.getString(R.string.c);
                }
            }
        }
        actionText.setText(actionString);

        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the order id, the ware id and commentIntegral, the same value
                // highlighted in the status line.
                Intent intent = new Intent(context, EvaluateEditActivity.class);
                intent.putExtra("orderId", item.orderId);
                intent.putExtra("wareId", item.wareId);
                intent.putExtra("jdPoint", item.commentIntegral);
                context.startActivity(intent);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String o2oStoreId = item.ownId;
                    // A missing store id becomes "" before it goes into the bundle.
                    if (TextUtils.isEmpty(o2oStoreId)) {
                        o2oStoreId = "";
                    }
                    SourceEntity sourceEntity = new SourceEntity("orderWares", null);
                    Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(item.wareId).sourceEntity(sourceEntity).o2oStoreID(o2oStoreId).build();//跳商品详情

                    DeeplinkProductDetailHelper.startProductDetail(context, bundle);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

}
