/*
 * Builds a row of five filter tabs for a review list, each a CommonListTabInfo with a type code,
 * and shows them in a NewCloudTagLayout through an adapter that renders "name (count)" labels with
 * a selected state. Tab order is types 0, 3, 2, 1, 4, and type 0 starts selected. A tag click
 * selects the clicked type and reports it to the listener, selectTab does the same from code with
 * optional reporting, and setTabCounts fills the counts by type. Every change goes into tabList
 * and then reaches the view through notifyDataSetChanged.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommonListTabInfo;
import com.weltetia.global.bundles.evaluatecenter.feature.R;
import com.weltetia.global.bundles.evaluatecenter.ui.fragment.CommentContentFragment;

import java.util.ArrayList;
import java.util.List;

public class ReviewTabBar {

    /**
     * Declares no methods; the bar casts whatever listener it holds to CommentContentFragment to
     * call onTabSelected, so setListener must be given that type.
     */
    public static interface OnTabChangeListener {

    }

    private Context context;
    private NewCloudTagLayout tagLayout;
    private OnTabChangeListener listener;

    /**
     * Holds the labels, counts and selection the adapter reads directly, so changes appear only
     * after notifyDataSetChanged.
     */
    private List<CommonListTabInfo> tabList = new ArrayList<>();

    private BaseAdapter tabAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public Object getItem(int position) {
            return tabList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonListTabInfo tab = tabList.get(position);
            TabViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the item root's layout parameters are not
                // applied; the holder caches the label lookup for recycled views.
                convertView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.m, null);
                holder = new TabViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.f0);
                convertView.setTag(holder);
            } else {
                holder = (TabViewHolder) convertView.getTag();
            }

            // Example: a tab named "All" with count "12" shows "All (12)"; the selected flag lets
            // the label's state styling mark the active tab.
            holder.label.setText(tab.getTabName()+" ("+tab.getCount()+")");
            holder.label.setSelected(tab.isSelect());

            return convertView;
        }

        class TabViewHolder {
            private TextView label;
        }
    };

    /**
     * A null context or parent returns before any tab is built, leaving tabList empty and
     * tagLayout null.
     */
    private ReviewTabBar(Context context, View parent) {

        if (context == null || parent == null) {
            return;
        }

        this.context = context;

        CommonListTabInfo tab_all = new CommonListTabInfo();
        tab_all.setTabName(this.context.getResources().getString(R.string.aw));
        tab_all.setTabType(0);
        tab_all.setSelect(true);
        tabList.add(tab_all);

        CommonListTabInfo tab_positive = new CommonListTabInfo();
        tab_positive.setTabName(this.context.getResources().getString(R.string.b2));
        tab_positive.setTabType(3);
        tabList.add(tab_positive);

        CommonListTabInfo tab_neutral = new CommonListTabInfo();
        tab_neutral.setTabName(this.context.getResources().getString(R.string.b4));
        tab_neutral.setTabType(2);
        tab_neutral.setSelect(false);
        tabList.add(tab_neutral);

        CommonListTabInfo tab_negative = new CommonListTabInfo();
        tab_negative.setTabName(this.context.getResources().getString(R.string.ay));
        tab_negative.setTabType(1);
        tabList.add(tab_negative);

        CommonListTabInfo tab_with_photos = new CommonListTabInfo();
        tab_with_photos.setTabName(this.context.getResources().getString(R.string.b7));
        tab_with_photos.setTabType(4);
        tabList.add(tab_with_photos);

        tagLayout = (NewCloudTagLayout) parent.findViewById(R.id.a0);
        tagLayout.setAdapter(tabAdapter);

        // Clicks on out-of-range positions or on the already selected tab are ignored, so the
        // listener hears only real changes.
        tagLayout.setTagClickListener(new NewCloudTagLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                if (position < tabList.size()) {
                    int tabType = tabList.get(position).getTabType();
                    if (!tabList.get(position).isSelect()) {
                        // isCallback is false because the listener is notified just below; passing
                        // true would report the same type twice.
                        selectTab(tabType, false);
                        if (listener != null) {
                            ((CommentContentFragment) listener).onTabSelected(tabType);
                        }
                    }
                }
            }
        });


    }

    public static ReviewTabBar create(Context context, View parent) {
        return new ReviewTabBar(context, parent);
    }

    /**
     * Marks only the tab whose type equals tabType as selected and clears the rest, so an unknown
     * type leaves no tab selected. With isCallback true the listener is told once for the match
     * and not at all when nothing matches.
     */
    public void selectTab(int tabType, boolean isCallback) {
        for (CommonListTabInfo info : tabList) {
            if (tabType == info.getTabType()) {
                info.setSelect(true);

                if (isCallback) {
                    if (listener != null) {
                        ((CommentContentFragment) listener).onTabSelected(tabType);
                    }
                }
            } else {
                info.setSelect(false);
            }
        }
        tabAdapter.notifyDataSetChanged();
    }


    public void  setTabCounts(String all, String negative, String neutral, String positive,  String withPhotos){
        try {
            // Example: setTabCounts("10", "", "3", "7", null) sets type 0 to "10", type 3 to "7",
            // type 2 to "3", and types 1 and 4 to "0".
            for (CommonListTabInfo tabInfo: tabList) {
                // an empty count shows as "0"
                String num="0";
                // Counts go by tabType, not by parameter order: type 3 takes positive and
                // type 1 takes negative.
                switch (tabInfo.getTabType()){
                    case 0:
                        if(!TextUtils.isEmpty(all)){
                            num=all;
                        }
                        break;

                    case 2:
                        if(!TextUtils.isEmpty( neutral)){
                            num= neutral;
                        }
                        break;

                    case 3:
                        if(!TextUtils.isEmpty(positive)){
                            num=positive;
                        }
                        break;
                    case 4:
                        if(!TextUtils.isEmpty(withPhotos)){
                            num=withPhotos;
                        }
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(negative)){
                            num=negative;
                        }
                        break;
                        default:
                            num="0";
                            break;


                }
                // Counts are stored as the given strings, without parsing.
                tabInfo.setCount(num );

            }
            tabAdapter.notifyDataSetChanged();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }
}
