/*
 * A vertical layout holding a single TextView that is capped at maxLines. setContent sets the text
 * and, after the next layout, reports whether the text overflows the cap, so the caller can show
 * or hide a toggle. toggleExpand flips the expanded state, which lifts or restores the cap. It
 * also swaps the arrow drawable on the reply view held by the ReplyExpandListener. The expanded
 * flag is shared between the two methods, so content set while expanded stays fully shown.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.evaluatecenter.ECExpandableTextViewAttrs;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class ExpandableTextView extends LinearLayout {
    private int maxLines;
    private TextView contentView;
    private boolean expanded;
    private ExpandListener expandListener;

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ECExpandableTextViewAttrs.values);

        // Reads the first attribute in ECExpandableTextViewAttrs.values. With no value set, the
        // cap is Integer.MAX_VALUE and the text never overflows.
        maxLines = a.getInteger(0, Integer.MAX_VALUE);


        a.recycle();

        contentView = new TextView(context);
        contentView.setMaxLines(maxLines);
        addView(contentView);
    }

    public void setContent(SpannableString content) {
        if (contentView != null) {
            // Ellipsizing is cleared first so the layout keeps every line. getLineCount can then
            // exceed maxLines, and the overflow check below can tell.
            contentView.setEllipsize(null);
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first run, so each setContent checks the line count exactly
                    // once.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (contentView.getLineCount() > maxLines) {
                        if (expanded) {
                            contentView.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            contentView.setMaxLines(maxLines);
                            contentView.setEllipsize(TextUtils.TruncateAt.END);
                        }
                        // The argument says whether the text overflows maxLines, not whether it is
                        // expanded. It is true in both branches above and false when the text
                        // fits.
                        if (expandListener != null) {
                            expandListener.onExpandChanged(true);
                        }
                    } else {
                        if (expandListener != null) {
                            expandListener.onExpandChanged(false);
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
            contentView.setText(content);
        }
    }


    /**
     * Flips the state and swaps the toggle's arrow. expandListener must already be set to a
     * ReplyExpandListener, because listener.replyView is read without a null check.
     */
    public void toggleExpand() {
        if (contentView != null) {
            expanded = !expanded;
            if (expanded && contentView != null) {
                contentView.setMaxLines( Integer.MAX_VALUE);
            } else {
                contentView.setMaxLines(maxLines);
            }
            // 切换展开/收起的箭头图标
            ReplyExpandListener listener = (ReplyExpandListener) expandListener;
            if (expanded) {
                Drawable drawable = listener.replyView.getContext().getResources().getDrawable(R.drawable.by);
                listener.replyView.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = listener.replyView.getContext().getResources().getDrawable(R.drawable.bx);
                listener.replyView.moreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }
    }

    /**
     * toggleExpand needs this to be a ReplyExpandListener.
     */
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

}
