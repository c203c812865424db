/*
 * Describes one tab in a list: its name, a type code, a count string and whether it is selected.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class CommonListTabInfo {

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Starts as "0", so getCount returns "0" rather than null until setCount is called.
     */
    private String count = "0";
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getTabType() {
        return TabType;
    }

    public void setTabType(int tabType) {
        TabType = tabType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private int TabType;
    private boolean isSelect;
}
