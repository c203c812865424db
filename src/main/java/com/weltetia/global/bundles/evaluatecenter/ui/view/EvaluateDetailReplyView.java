/*
 * One reply row in a review's detail. It shows avatar, nickname, time and text, and a tag when
 * replyType is "1". The nickname's maximum width is worked out so the nickname and the tag fit on
 * one line.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.common.ui.JDCircleImageView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.ReplyInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class EvaluateDetailReplyView extends LinearLayout {

    private View contentView;

    private JDCircleImageView avatarView;
    private TextView nickNameView;
    private TextView timeView ;
    private TextView replyText;
    private TextView replyTypeTag;

    public EvaluateDetailReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, then added, so the findViewById calls below search inside
        // it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.a7, this, false);
        addView(contentView);
        avatarView = (JDCircleImageView) findViewById(R.id.ak);
        nickNameView = (TextView) findViewById(R.id.al);
        timeView = (TextView) findViewById(R.id.ai);
        replyText = (TextView) findViewById(R.id.ag);
        replyTypeTag = (TextView) findViewById(R.id.aq);
    }

    public void bindReply(ReplyInfo info, boolean isLastItem) {
        if (info != null) {
            JDImageUtils.displayImage(info.avatarUrl, avatarView);
            nickNameView.setText(info.nickName);
            timeView.setText(info.created);
            replyText.setText(info.content);
            if ("1".equals(info.replyType)) {
                replyTypeTag.setVisibility(VISIBLE);
            } else {
                replyTypeTag.setVisibility(GONE);
            }

            // UNSPECIFIED on both axes gives the tag's natural width. The width is measured even
            // when the tag is GONE, so that space is always subtracted.
            replyTypeTag.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int tagWidth = replyTypeTag.getMeasuredWidth();
            // Screen width minus 49dp, the tag and 33dp. At 1080px and density 3 with a 120px tag:
            // 1080 - 147 - 120 - 99 = 714px.
            int maxNickNameWidth = DPIUtil.getWidth() - DPIUtil.dip2px(49) - tagWidth - DPIUtil.dip2px(33);
            nickNameView.setMaxWidth(maxNickNameWidth);

            // Only the last reply gets the closing background and 10dp bottom padding. Nothing
            // reverts them when isLastItem is false.
            if (isLastItem) {
                contentView.setBackgroundResource(R.drawable.b);
                setPadding(0, 0, 0, DPIUtil.dip2px(10));
            }
        }
    }

}
