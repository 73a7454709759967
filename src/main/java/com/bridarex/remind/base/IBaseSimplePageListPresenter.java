package com.bridarex.remind.base;

import com.bridarex.parent.base.inter.IBaseParentPresenter;

/**
 * Presenter of a simple paged list.
 */
public interface IBaseSimplePageListPresenter extends IBaseParentPresenter {

    void loadPageData(int page);
}
