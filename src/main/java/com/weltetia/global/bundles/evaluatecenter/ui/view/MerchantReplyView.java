/*
 * Shows the first merchant reply of a comment as one line, a formatted title with the nickname
 * followed by " : " and the reply content, each in its own text appearance, and hides itself when
 * there is no reply. The constructor wires the more button; bindComment may be called again to
 * rebind.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.ReplyInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class MerchantReplyView extends LinearLayout {

    TextView moreButton;
    ExpandableTextView replyText;
    private CommentInfoList commentInfo;

    public MerchantReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchantReplyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is inflated into this view, so the two lookups below search its inflated
        // children.
        final View rootView = ImageUtil.inflate(getContext(), R.layout.a8, this);
        replyText = rootView.findViewById(R.id.w);
        moreButton = rootView.findViewById(R.id.v);
        moreButton.setOnClickListener(new MerchantReplyClickListener(this));

    }

    public void bindComment(CommentInfoList info) {
        this.commentInfo = info;
        ReplyInfo reply = null;
        // A null or empty reply list counts as no reply; only the first entry is ever shown.
        if (this.commentInfo.replyInfoList == null || this.commentInfo.replyInfoList.size() == 0) {
            reply = null;
        } else {
            reply = commentInfo.replyInfoList.get(0);
        }
        if (reply == null) {
            setVisibility(View.GONE);
        } else {
            String title = String.format(getResources().getString(R.string.cq), reply.nickName) + " : ";
            String content = reply.content;

            StringBuilder text = new StringBuilder().append(title).append(content);
            int titleLength = title.length();
            SpannableString spannableString = new SpannableString(text.toString());
            // The title style ends at titleLength - 1, leaving the title's final space out, and
            // the content style starts at titleLength. For example, if the formatted part is 5
            // characters, titleLength is 8, the title style covers indices 0 to 6 and the content
            // style runs from 8 to the end.
            spannableString
                    .setSpan(new TextAppearanceSpan(getContext(), R.style.d), 0, titleLength - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString
                    .setSpan(new TextAppearanceSpan(getContext(), R.style.c), titleLength,
                            text.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setContent(spannableString);
            replyText.setExpandListener(new ReplyExpandListener(this));
            // Set back to VISIBLE because an earlier bind without a reply may have set GONE.
            setVisibility(View.VISIBLE);
        }

    }


}
