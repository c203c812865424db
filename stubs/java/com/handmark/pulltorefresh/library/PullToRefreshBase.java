package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;

/**
 * Stand-in for the host's pull-to-refresh fork (stubs/): a vertical LinearLayout holding a header
 * and the refreshable view. Pulling down while the view is at its top shows the header; letting go
 * past a threshold starts a refresh (setRefreshing() starts one directly), which calls the
 * OnRefreshListener until onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView headerView;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setId(R.id.host_ptr_header);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the wrapped view; called from the constructor, so it must not use the subclass's fields. */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a completed pull would: shows the header and calls the listener. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("Refreshing...");
        headerView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        headerView.setVisibility(VISIBLE);
        headerView.requestLayout();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    /** True when the wrapped view cannot scroll further up. */
    protected boolean isReadyForPull() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && event.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
            default:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, (int) ((event.getY() - downY) / 2));
                headerView.setText(pullDistance >= refreshThreshold ? "Release to refresh" : "Pull to refresh");
                headerView.getLayoutParams().height = pullDistance;
                headerView.setVisibility(VISIBLE);
                headerView.requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (pullDistance >= refreshThreshold) {
                    setRefreshing();
                } else {
                    headerView.setVisibility(GONE);
                }
                pullDistance = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                pullDistance = 0;
                headerView.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
