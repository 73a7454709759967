/*
 * Base for search tabs that take a keyword through setSearchContent and report their tab kind
 * through getSearchTpye.
 */
package com.bridarex.parent.find.ui.fragment;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;

public abstract class SearchBaseFragment<T extends BaseParentPresenter> extends BaseParentFragment<T> {
    public abstract void setSearchContent(String content);

    public abstract int getSearchTpye();
}
