package com.quatevex.ui.uibase.inter;

import java.util.List;

/**
 * A list page: its adapter, paging, and the end of a refresh or load-more.
 */
public interface IBaseListView<A> extends IBaseView {

    A getAdapter();

    void doHttpRequest();

    boolean enabledUsedRefresh();

    boolean enabledUsedLoadMore();

    boolean disableLoadMoreIfNotFullPage();

    int getPage();

    void setAdapterData(List list);

    void setNewData(List data);

    void addMoreData(List data);

    void loadComplete();

    void loadMoreEnd();

    void loadMoreEnd(boolean expandFooter);

    void loadMoreFail();
}
