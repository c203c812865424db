/*
 * Keeps the paging state for one comment list and sends each page request through
 * CommentListPresenter.getMobileCommentList. setQuery or setSku must supply a sku before
 * loadComments sends anything. A fresh load restarts at page 1, while a load-more is refused once
 * hasMore is false. The callback clears the loading flag and then, on the UI thread, passes the
 * parsed list to onListLoaded, or calls onLoadDone on error or when parsing yields null. The page
 * position, hasMore and the empty-page counter change only through their package-private methods.
 */
package com.weltetia.global.bundles.evaluatecenter.presenter;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.evaluatecenter.engine.entity.CommentListEntity;
import com.weltetia.global.bundles.evaluatecenter.view.CommentListView;
import com.weltetia.global.bundles.evaluatecenter.util.DataParser;
import com.weltetia.global.bundles.evaluatecenter.util.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Pages one sku's comments through the presenter, ten per request, with only one request
 * running at a time.
 */
public class CommentListFetcher {

    CommentListPresenter presenter;
    BaseActivity activity;
    /**
     * Set just before a request is sent and cleared in onEnd or onError on the network thread,
     * before any UI task is posted, so a new load can start as soon as the response arrives.
     */
    boolean loading = false;
    /**
     * The 1-based page sent with the next request; any call without loadMore resets it to 1.
     */
    private int pageIndex;
    private int emptyPageCount;
    /**
     * The page advancePage last moved past; e.g. pageIndex 3 leaves lastPageIndex at 3 and
     * pageIndex at 4.
     */
    private int lastPageIndex;
    /**
     * Starts true and is set true again on every fresh load; only setHasMore can turn it false.
     */
    private boolean hasMore = true;
    private String sku;
    private int sortType;
    private String storeId;

    public CommentListFetcher(BaseActivity activity, CommentListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    class CommentListCallback extends SimpleHttpListener {
        final CommentListFetcher fetcher;
        final boolean forceFresh;
        final boolean loadMore;
        final boolean retry;

        CommentListCallback(CommentListFetcher fetcher,boolean forceFresh, boolean loadMore, boolean retry) {
            this.fetcher = fetcher;
            this.forceFresh = forceFresh;
            this.loadMore = loadMore;
            this.retry = retry;
        }

        @Override
        public void onEnd(final HttpResponse paramHttpResponse) {
            loading = false;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new CommentListSuccessTask(this, paramHttpResponse));
        }

        @Override
        public void onError(HttpError error) {
            loading = false;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new CommentListErrorTask(this));
        }

        class CommentListSuccessTask implements Runnable {

            final CommentListCallback callback;
            final HttpResponse response;

            CommentListSuccessTask(CommentListCallback callback, HttpResponse response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                CommentListEntity entity = DataParser.parseCommentList(response.getFastJsonObject());
                if (entity != null) {
                    presenter.onListLoaded(callback.forceFresh, entity, callback.loadMore, callback.retry);
                } else {
                    presenter.onLoadDone(callback.loadMore);
                }
            }
        }

        class CommentListErrorTask implements Runnable {

            final CommentListCallback callback;

            CommentListErrorTask(CommentListCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                presenter.onLoadDone(callback.loadMore);
            }
        }
    }

    void advancePage() {
        int n = pageIndex;
        lastPageIndex = n;
        pageIndex = n + 1;
    }

    void setSku(String sku) {
        this.sku = sku;
    }

    int getLastPageIndex() {
        return lastPageIndex;
    }

    int getEmptyPageCount() {
        return emptyPageCount;
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void loadComments(final boolean forceFresh, boolean loadMore, boolean retry) {
        // Nothing is sent without a sku.
        if (TextUtils.isEmpty(sku)) {
            return;
        }
        // A second call while a request is in flight is dropped, not queued; it only hides the
        // view's progress indicator.
        if (loading) {
            ((CommentListView) presenter.getView()).hideProgress();
            return;
        }
        loading = true;
        if (!loadMore) {
            pageIndex = 1;
            hasMore = true;
        } else if (!hasMore) {
            // loading was already set above, so it must be undone here or every later call would
            // be refused.
            loading = false;
            return;
        }
        // The page size is fixed at "10" and sortType is sent as its decimal string.
        presenter.getMobileCommentList(activity, forceFresh, sku, storeId, String.valueOf(sortType), "10", String.valueOf(pageIndex), new CommentListCallback(this,forceFresh, loadMore, retry));
    }

    public void setQuery(String sku, int sortType, String storeId) {
        this.sku = sku;
        this.sortType = sortType;
        this.storeId = storeId;
    }

    void setEmptyPageCount(int emptyPageCount) {
        this.emptyPageCount = emptyPageCount;
    }
}
