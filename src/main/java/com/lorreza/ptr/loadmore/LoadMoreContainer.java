package com.lorreza.ptr.loadmore;

import android.view.View;

/**
 * A list that asks its LoadMoreHandler for the next page at its end, and shows the state in a
 * footer.
 */
public interface LoadMoreContainer {

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void useDefaultFooter();

    /**
     * The page has loaded: empty tells the first page had nothing, hasMore that a next page
     * exists.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
