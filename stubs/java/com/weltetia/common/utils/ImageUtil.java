package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the host app's inflate helper (stubs/): inflates a layout and attaches it to the root. */
public class ImageUtil {

    public static View inflate(int layoutId, ViewGroup root) {
        return inflate(root.getContext(), layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root, root != null);
    }
}
