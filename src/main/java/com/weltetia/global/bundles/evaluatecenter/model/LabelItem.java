package com.weltetia.global.bundles.evaluatecenter.model;

public class LabelItem {
    private String value;
    private String title;
    private int type;

    public LabelItem(String value, int type, String title) {
        this.title = value;
        this.type = type;
        this.value = title;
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
