package com.bridarex.remind.base;

import com.bridarex.parent.base.inter.IBaseParentView;

import java.util.List;

/**
 * View of a simple paged list: shows a loaded page or the failure of one.
 */
public interface IBaseSimplePageListView<T> extends IBaseParentView {

    void onPageDataLoaded(List<T> list, boolean hasMore);

    void onPageDataFailed(int code, String msg);
}
