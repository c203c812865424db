/*
 * Shows a review's reply count and a label next to it. When the count is zero it switches to
 * another background and adds bottom padding.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentDetail;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class EvaluateDetailReplyCountView extends LinearLayout {

    private View container;

    private TextView countText;
    private TextView labelText;

    public EvaluateDetailReplyCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailReplyCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added, so findViewById on this view finds the count
        // and label inside it.
        container = LayoutInflater.from(getContext()).inflate(R.layout.b, this, false);
        addView(container);
        container.setBackgroundResource(R.drawable.a3);

        countText = (TextView) findViewById(R.id.ah);
        labelText = (TextView) findViewById(R.id.aj);
    }

    public void bindDetail(CommentDetail info) {
        if (countText != null && info != null) {
            String replyText = info.replyCount;
            // An empty or null count is shown as "0".
            if (TextUtils.isEmpty(replyText)) {
                replyText = "0";
            }
            countText.setText(replyText);
            // One label string covers empty, "0" and "1". Any other count uses the second string.
            if (TextUtils.isEmpty(info.replyCount) || "1".equals(info.replyCount) || "0".equals(info.replyCount)) {
                labelText.setText(getContext().getResources().getString(R.string.cr));
            } else {
                labelText.setText(getContext().getResources().getString(R.string.p));
            }
            // Nothing undoes this, so the zero-count background and padding stay if the view is
            // later bound with a non-zero count.
            if (TextUtils.equals(replyText, "0")) {
                container.setBackgroundResource(R.drawable.v);
                setPadding(0, 0, 0, DPIUtil.dip2px(10));
            }
        }
    }

}
