/*
 * Drives a row of five filter tabs found in the activity's layout, each paired with a count label.
 * Tapping a tab marks it selected, clears the other four, and reports its index from 0 to 4 to a
 * TabSelectListener. selectTab lets callers change the selection in code, and can optionally
 * simulate a tap so the listener hears about it. The order of tabViews fixes which index each tab
 * stands for.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

public class CommentTabsView implements View.OnClickListener {

    private BaseActivity activity;
    private TabSelectListener listener;
    private LinearLayout tabAll, tabGood, tabMiddle, tabBad, tabWithPhoto;
    private TextView countAll, countGood, countMiddle, countBad, countWithPhoto;
    private LinearLayout[] tabViews;

    /**
     * A null activity leaves every field null, and selectTab then returns early because tabViews
     * is null. Otherwise all five tab views must exist in the layout, because click listeners are
     * set on them without a check.
     */
    private CommentTabsView(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        this.activity = activity;
        this.tabAll = activity.findViewById(R.id.c_);
        this.tabGood = this.activity.findViewById(R.id.cb);
        this.tabMiddle = this.activity.findViewById(R.id.ch);
        this.tabBad = this.activity.findViewById(R.id.cf);
        this.tabWithPhoto = this.activity.findViewById(R.id.cm);

        this.countAll = this.activity.findViewById(R.id.ca);
        this.countGood = this.activity.findViewById(R.id.cc);
        this.countMiddle = this.activity.findViewById(R.id.ci);
        this.countBad = this.activity.findViewById(R.id.cg);
        this.countWithPhoto = this.activity.findViewById(R.id.cn);

        this.tabAll.setOnClickListener(this);
        this.tabGood.setOnClickListener(this);
        this.tabMiddle.setOnClickListener(this);
        this.tabBad.setOnClickListener(this);
        this.tabWithPhoto.setOnClickListener(this);

        // Position in this array is the tab index used by selectTab; it must match the id-to-index
        // mapping in onClick.
        this.tabViews = new LinearLayout[]{this.tabAll, this.tabGood, this.tabMiddle, this.tabBad, this.tabWithPhoto};
    }

    public static CommentTabsView create(BaseActivity activity) {
        return new CommentTabsView(activity);
    }

    /**
     * Ignores indices outside 0 to 4. With notify true, performClick runs onClick, which selects
     * the tab again with notify false and calls the listener, so the calls do not loop. If no
     * listener is set, notify changes only the selection.
     */
    public void selectTab(int index, boolean notify) {
        if (tabViews == null || tabViews.length != 5 || index < 0 || index > 4) {
            return;
        }

        for (int i = 0; i < tabViews.length; i++) {
            if (i == index) {
                tabViews[i].setSelected(true);
                if (notify) {
                    tabViews[i].performClick();
                }
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }

    /**
     * Null or empty counts are shown as "0", and each label is skipped if its view was not found.
     */
    public void setCounts(String all, String good, String middle, String bad, String withPhoto) {
        if (countAll != null) {
            countAll.setText(TextUtils.isEmpty(all) ? "0" : all);
        }

        if (countGood != null) {
            countGood.setText(TextUtils.isEmpty(good) ? "0" : good);
        }

        if (countMiddle != null) {
            countMiddle.setText(TextUtils.isEmpty(middle) ? "0" : middle);
        }

        if (countBad != null) {
            countBad.setText(TextUtils.isEmpty(bad) ? "0" : bad);
        }

        if (countWithPhoto != null) {
            countWithPhoto.setText(TextUtils.isEmpty(withPhoto) ? "0" : withPhoto);
        }
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, a tap does nothing at all; not even the selected state changes.
        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.c_) {
            selectTab(0, false);
            listener.showTab(0);
        } else if (v.getId() == R.id.cb) {
            selectTab(1, false);
            listener.showTab(1);
        } else if (v.getId() == R.id.ch) {
            selectTab(2, false);
            listener.showTab(2);
        } else if (v.getId() == R.id.cf) {
            selectTab(3, false);
            listener.showTab(3);
        } else if (v.getId() == R.id.cm) {
            selectTab(4, false);
            listener.showTab(4);
        }
    }

    public interface TabSelectListener {
        void showTab(int tabIndex);
    }
}
