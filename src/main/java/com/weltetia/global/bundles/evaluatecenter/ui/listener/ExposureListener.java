/*
 * Scroll listener that reports each comment row once as it comes into view, sending one tracking
 * event per row with the sku and the comment id. setData supplies the sku and the list, and
 * resetExposure restarts counting from row 0. lastExposedIndex and reachedEnd carry state from one
 * onScroll call to the next.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.listener;

import android.content.Context;
import android.util.Log;
import android.widget.AbsListView;

import com.weltetia.global.bundles.evaluatecenter.ECNavigationUtils;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentInfoList;

import java.util.List;

public class ExposureListener implements AbsListView.OnScrollListener {
    private static final String TAG             = ExposureListener.class.getSimpleName();
    /**
     * Exclusive upper bound of the rows reported so far; rows below it are skipped on later
     * scrolls.
     */
    private              int    lastExposedIndex = 0;
    private              List<CommentInfoList> comments;
    private              String                sku;
    private              Context               context;
    private boolean reachedEnd = false;

    public ExposureListener(Context context) {
        this.context = context;
    }

    public void resetExposure() {
        reachedEnd = false;
        lastExposedIndex = 0;
    }

    public void setData(String sku, List<CommentInfoList> comments) {
        Log.e("TAG", "上报: setData");
        this.sku = sku;
        reachedEnd = false;
        this.comments = comments;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            if (comments == null || comments.size() == 0) {
                return;
            }

            // report each comment once as it scrolls into view
            int end = visibleItemCount + firstVisibleItem - 1 - 2;
            for (int index = Math.max(firstVisibleItem - 2, lastExposedIndex); index < end; index++) {
                // Once an index passes the list size, reachedEnd stops all reports until setData
                // or resetExposure. lastExposedIndex moves past the rows reported so far.
                if (index < comments.size() && !reachedEnd) {
                    // A null entry is reported with an empty comment id.
                    String       commentId    = comments.get(index) != null ? comments.get(index).commentId : "";
                    // The extras are a brace-wrapped sku and commentid pair with unquoted values.
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("{");
                    stringBuffer.append("sku:").append(sku);
                    stringBuffer.append(",");
                    stringBuffer.append("commentid:").append(commentId);
                    stringBuffer.append("}");
                    ECNavigationUtils.trackClickWithExtras(context, "CommentsListExpo",
                            stringBuffer.toString(), "Productdetail_Comment");
                } else {
                    reachedEnd = true;
                    lastExposedIndex = index;
                    return;
                }
            }
            lastExposedIndex = Math.max(lastExposedIndex, end);
        } catch (Exception e) {
            // Any failure while reporting is logged here and not rethrown out of onScroll.
            com.weltetia.sdk.log.Log.e(TAG, e.getMessage());
        }
    }
}
