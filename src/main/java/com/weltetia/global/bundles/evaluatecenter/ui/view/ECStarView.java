/*
 * Shows five star images in a row. The first N use the filled drawable and the rest the empty one.
 * setHalfRating can also place one half-star.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ECStarView extends LinearLayout {

    private Context context;

    public ECStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setRating(0);
    }

    /**
     * Each star wraps its image and leaves a 4dp gap on its right.
     */
    private ImageView createStarView() {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DPIUtil.dip2px(4);
        imageView.setLayoutParams(params);
        return imageView;
    }

    public void setRating(int rating) {
        // Outside 0..5 the view is hidden and the existing stars stay. A rating in range shows it
        // again.
        if (rating < 0 || rating > 5) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();
        // All five stars are rebuilt on every call, so the row never holds more than five
        // children.
        for (int i = 0; i < 5; i++) {
            ImageView imageView = createStarView();
            if (i < rating) {
                imageView.setImageResource(R.drawable.b_);
            } else {
                imageView.setImageResource(R.drawable.b9);
            }
            addView(imageView);
        }
    }

    /**
     * 按10分制显示星级，奇数分显示半星.
     * @param rating 分数,10分制
     */
    public void setHalfRating(int rating) {
        // The accepted range is 2..10, so 0 and 1 hide the view. Tracing 7: fullStarCount 3 and
        // remainder 1, so indexes 0-2 are full, index 3 is half and 4 is empty.
        if (rating < 2 || rating > 10) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int fullStarCount = rating / 2;
        int remainRating = rating % 2;
        boolean hasHalf = remainRating == 1;

        removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = createStarView();
            if (i < fullStarCount) {
                imageView.setImageResource(R.drawable.b_);
            } else if (i == fullStarCount && hasHalf) {
                imageView.setImageResource(R.drawable.ba);
            } else {
                imageView.setImageResource(R.drawable.b9);
            }
            addView(imageView);
        }
    }

}
