package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the host's pull-to-refresh list with load-more (stubs/). A footer shows the
 * load-more state: setLoadingMoreSucceed() means more pages exist and arms load-more,
 * setReachEndInvisible() means none and hides the footer. While armed, the list reaching its last
 * row calls LoadMoreListener.loadMore() once; it fires again when the end is reached anew or the
 * row count has changed since. The scroll listener set here also gets every scroll event.
 */
public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> {

    private final TextView footerView;
    private LoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean hasMore;
    private boolean atEnd;
    private int firedAtCount = -1;

    public PullToRefreshLoadMoreListView(Context context) {
        this(context, null);
    }

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        footerView = new TextView(context);
        footerView.setId(R.id.host_ptr_footer);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(GONE);
        footer.addView(footerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        getRefreshableView().addFooterView(footer, null, false);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The last load (or the first page) went through and more pages exist. */
    public void setLoadingMoreSucceed() {
        hasMore = true;
        footerView.setText("Load more");
        footerView.setVisibility(VISIBLE);
    }

    /** No more pages: the footer is hidden and load-more stays off. */
    public void setReachEndInvisible() {
        hasMore = false;
        footerView.setVisibility(GONE);
    }

    private void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView list = getRefreshableView();
        int rows = totalItemCount - list.getHeaderViewsCount() - list.getFooterViewsCount();
        boolean wasAtEnd = atEnd;
        atEnd = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (!atEnd || rows <= 0 || !hasMore || isRefreshing() || loadMoreListener == null) {
            return;
        }
        if (wasAtEnd && firedAtCount == totalItemCount) {
            return;
        }
        firedAtCount = totalItemCount;
        footerView.setText("Loading...");
        loadMoreListener.loadMore();
    }
}
