package com.weltetia.app.util.image;

/** Stand-in for the host app's image display options (stubs/): placeholder drawables for empty URL, failure and loading (0 = none). */
public class JDDisplayImageOptions {
    private int imageForEmptyUri;
    private int imageOnFail;
    private int imageOnLoading;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }
}
