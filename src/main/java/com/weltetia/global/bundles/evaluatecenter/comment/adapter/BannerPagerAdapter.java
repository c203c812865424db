/*
 * Pages a list of ad banners in a ViewPager. The constructor builds one image view per ad up
 * front, each with its image and click listener set. After that, instantiateItem only attaches a
 * stored view and destroyItem detaches it, so views are reused and never rebuilt.
 */
package com.weltetia.global.bundles.evaluatecenter.comment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.Advertisment;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Package-visible so that BannerClickListener can reach it and cast it to BaseActivity.
     */
    Context context;
    private List<Advertisment> ads;
    private List<ImageView> views = new ArrayList<>();

    // 为advertisement赋值
    public BannerPagerAdapter(Context context, List<Advertisment> ads) {
        this.context = context;
        this.ads = ads;

        // An empty ad list builds no views, and getCount then returns 0.
        for (int i = 0; i < ads.size(); i++) {

            SimpleDraweeView view = new SimpleDraweeView(this.context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setBackgroundResource(R.drawable.al);
            JDImageUtils.displayImage(ads.get(i).imageUrl, view);
            final String url = ads.get(i).clickUrl;
            // Each view gets its own listener holding that ad's clickUrl, so a tap opens the url
            // of the banner that was touched.
            view.setOnClickListener(new BannerClickListener(this, url));
            views.add(view);
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the container; it stays in views and is added again by
        // instantiateItem.
        container.removeView((ImageView) object);
    }

    public int getCount() {
        return ads.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // page's key.
        return view == object;
    }
}
