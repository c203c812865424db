package com.weltetia.common.tagcloud;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the host's tag-cloud settings (stubs/): reads no attributes and gives fixed
 * defaults, 8 dp between rows and between tags, no column limit (0), left-aligned.
 */
public class CloudTagConfiguration {

    private final int lineSpacing;
    private final int tagSpacing;

    public CloudTagConfiguration(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        lineSpacing = (int) (8 * density + 0.5f);
        tagSpacing = (int) (8 * density + 0.5f);
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public int getColumnSize() {
        return 0;
    }

    public boolean isRight() {
        return false;
    }
}
