package com.weltetia.jdsdk.utils;

import android.widget.TextView;

/**
 * Stand-in for the host app's custom-font helper (stubs/). The host ships its own font files;
 * this stand-in has none, so the text keeps the platform typeface.
 */
public class FontsUtil {

    public static void changeTextFont(TextView textView, int style) {
        // no font files here: the platform typeface stays
    }
}
