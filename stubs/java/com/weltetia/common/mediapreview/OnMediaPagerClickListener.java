package com.weltetia.common.mediapreview;

/**
 * Stand-in for the host's media pager tap callback (stubs/): an Activity implementing it hears
 * taps on the pages of a MediaPreviewPagerAdapter it shows.
 */
public interface OnMediaPagerClickListener {

    void onPagerClick(MediaData item);
}
