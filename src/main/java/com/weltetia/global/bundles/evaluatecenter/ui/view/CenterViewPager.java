/*
 * Shows advertisements as pages in a ViewPager, with one dot indicator per page. setAdvertisements
 * hides the whole view for an empty list; otherwise it installs a new BannerPagerAdapter and
 * rebuilds the dots. onPageSelected then marks the dot that matches the current page. Dots and the
 * page listener are added only when there are at least two advertisements.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.evaluatecenter.comment.adapter.BannerPagerAdapter;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class CenterViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager  = null;
    private LinearLayout          indicatorContainer;
    private Context               context;

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the banner layout into this view, then looks up the pager and the dot container
        // in it.
        View rootView = ImageUtil.inflate(R.layout.ag, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.z);
        indicatorContainer = (LinearLayout) rootView.findViewById(R.id.t);
    }

    public void setAdvertisements(List<Advertisment> advertisements) {
        // The list must not be null. Visibility is only ever set to GONE here, so a later
        // non-empty list leaves it as it was.
        if (advertisements.size() == 0) {
            setVisibility(GONE);
        } else {
            BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), advertisements);
            this.viewPager.setAdapter(adapter);
            // Old dots are cleared even for a single advertisement, so a one-item banner shows no
            // dots.
            this.indicatorContainer.removeAllViews();
            if (advertisements.size() > 1) {
                // Each dot is dotSize square, with half of that, rounded down by integer division,
                // as its left and right margin; a dotSize of 27 gives margins of 13.
                int dotSize = DPIUtil.dip2px(9);
                for (int index = 0; index < advertisements.size(); index++) {
                    TextView dot           = new TextView(context);
                    int      indicatorPad = dotSize / 2;
                    dot.setWidth(dotSize);
                    dot.setHeight(dotSize);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = indicatorPad;
                    layoutParams.rightMargin = indicatorPad;
                    // Drawable o marks the current page and p the others, and the first dot starts
                    // marked to match page 0 of the new adapter.
                    dot.setBackgroundResource(index == 0 ? R.drawable.o : R.drawable.p);
                    dot.setLayoutParams(layoutParams);
                    this.indicatorContainer.addView(dot);
                }

                // setOnPageChangeListener replaces any listener set earlier, so repeated calls do
                // not stack listeners.
                viewPager.setOnPageChangeListener(this);
            }
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        // With zero or one dot there is nothing to update.
        if (indicatorContainer != null && indicatorContainer.getChildCount() > 1) {
            for (int index = 0; index < indicatorContainer.getChildCount(); index++) {
                indicatorContainer.getChildAt(index)
                        .setBackgroundResource(index == position ? R.drawable.o : R.drawable.p);
            }
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}
