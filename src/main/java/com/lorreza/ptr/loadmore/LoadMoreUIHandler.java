package com.lorreza.ptr.loadmore;

/**
 * The footer view of a LoadMoreContainer: shows loading, waiting, done or failed.
 */
public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
