/*
 * Keeps three CenterTabItemView tabs from the activity in a mutually exclusive checked state and
 * tracks the chosen index, 0 to 2 in tab order. When a tab reports itself checked, the controller
 * unchecks the other two, records its index and, if the activity implements OnTabSelectedListener,
 * passes the index on. Counts for the three tabs arrive as strings and are parsed to integers,
 * falling back to 0.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import androidx.annotation.Nullable;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.feature.R;

import org.jetbrains.annotations.NotNull;

public class ReviewTabController implements CenterTabItemView.OnTabSelectListener {


    public static interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private @NotNull CenterTabItemView tabFirst;
    private @NotNull CenterTabItemView tabSecond;
    private @NotNull CenterTabItemView tabThird;

    private int selectedIndex = 0;
    private @NotNull BaseActivity activity;

    /**
     * Example: "12" gives 12, while null, "" or "1,200" give 0, because Integer.parseInt rejects
     * them with NumberFormatException.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A null activity throws IllegalArgumentException before any view lookup.
     */
    private ReviewTabController(@Nullable BaseActivity a) {
        if (a == null) {
            throw new IllegalArgumentException("activity can't be null");
        }
        activity = a;
        tabFirst = (CenterTabItemView) activity.findViewById(R.id.e6);
        tabFirst.setTitleRes(R.string.cl);
        tabFirst.setOnTabSelectListener(this);
        tabSecond = (CenterTabItemView) activity.findViewById(R.id.e_);
        tabSecond.setTitleRes(R.string.co);
        tabSecond.setOnTabSelectListener(this);
        tabThird = (CenterTabItemView) activity.findViewById(R.id.e5);
        tabThird.setTitleRes(R.string.ci);
        tabThird.setOnTabSelectListener(this);

        // Checks the first tab so the view matches the initial selectedIndex of 0.
        tabFirst.setChecked(true);
    }

    public static ReviewTabController create(BaseActivity activity) {
        return new ReviewTabController(activity);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores index first, then checks the matching tab; an index outside 0 to 2 is stored but
     * checks no tab.
     */
    public void selectTab(int index) {
        selectedIndex = index;

        switch (selectedIndex) {

            case 0:
                tabFirst.setChecked(true);
                break;
            case 1:
                tabSecond.setChecked(true);
                break;
            case 2:
                tabThird.setChecked(true);
                break;
        }
    }

    @Override
    public void onTabChecked(CenterTabItemView tab, boolean checked) {
        // Unchecked reports are ignored; only the tab that becomes checked drives the selection.
        if (checked) {
            if (tab == tabFirst) {
                selectedIndex = 0;
                tabSecond.setChecked(false);
                tabThird.setChecked(false);
            } else if (tab == tabSecond) {
                selectedIndex = 1;
                tabFirst.setChecked(false);
                tabThird.setChecked(false);
            } else if (tab == tabThird) {
                selectedIndex = 2;
                tabFirst.setChecked(false);
                tabSecond.setChecked(false);
            }

            if (activity instanceof OnTabSelectedListener) {
                ((OnTabSelectedListener) activity).onTabSelected(selectedIndex);
            }
        }
    }

    public void setTabCounts(String waitCommentCount, String waitShaidanCount, String finishedCount) {
        tabFirst.setCount(parseIntOrZero(waitCommentCount));
        tabSecond.setCount(parseIntOrZero(waitShaidanCount));
        tabThird.setCount(parseIntOrZero(finishedCount));
    }
}
