/*
 * Immutable holder of a label's title, integer type and value.
 */
package com.weltetia.global.bundles.evaluatecenter.model;

public class LabelItem {
    private String value;
    private String title;
    private int type;

    /**
     * Arguments come in title, type, value order, not the field order.
     */
    public LabelItem(String title, int type, String value) {
        this.title = title;
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
