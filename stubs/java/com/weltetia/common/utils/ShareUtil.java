package com.weltetia.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

/**
 * Stand-in for the host app's share panel (stubs/): starts a plain ACTION_SEND Intent (no chooser)
 * carrying the share fields as extras, so a run can read back what would have been shared.
 */
public class ShareUtil {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "subTitle";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ICON_URL = "iconUrl";
    public static final String EXTRA_WX_CONTENT = "wxcontent";
    public static final String EXTRA_WX_MOMENTS_CONTENT = "wxMomentsContent";

    public static void panel(Activity activity, ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, info.getUrl());
        intent.putExtra(EXTRA_TITLE, info.getTitle());
        intent.putExtra(EXTRA_SUB_TITLE, info.getSubTitle());
        intent.putExtra(EXTRA_URL, info.getUrl());
        intent.putExtra(EXTRA_ICON_URL, info.getIconUrl());
        intent.putExtra(EXTRA_WX_CONTENT, info.getWxcontent());
        intent.putExtra(EXTRA_WX_MOMENTS_CONTENT, info.getWxMomentsContent());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("ShareUtil", "no share handler", e);
        }
    }
}
