package com.bridarex.remind.base;

import com.bridarex.parent.base.model.BaseParentModel;

/**
 * Keeps the page size and whether the last page came back full.
 */
public abstract class BaseSimplePageListModel<T> extends BaseParentModel implements IBaseSimplePageListModel<T> {

    private static final int PAGE_SIZE = 20;

    private volatile boolean hasMoreData = true;

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    protected void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
