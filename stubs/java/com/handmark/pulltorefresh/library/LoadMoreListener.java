package com.handmark.pulltorefresh.library;

/** Stand-in for the host's pull-to-refresh fork (stubs/): told when the list is scrolled to its end and more pages exist. */
public interface LoadMoreListener {

    void loadMore();
}
