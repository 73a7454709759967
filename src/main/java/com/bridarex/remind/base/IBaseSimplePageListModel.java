package com.bridarex.remind.base;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;

import java.util.List;

/**
 * Model of a simple paged list: loads one page and says whether another may follow.
 */
public interface IBaseSimplePageListModel<T> extends IBaseParentModel {

    void loadPageData(int page, MainThreadValueCallback<List<T>> callback);

    int getPageSize();

    boolean hasMoreData();
}
