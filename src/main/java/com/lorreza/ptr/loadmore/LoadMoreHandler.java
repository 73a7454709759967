package com.lorreza.ptr.loadmore;

/**
 * Loads the next page when the list reaches its end.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
