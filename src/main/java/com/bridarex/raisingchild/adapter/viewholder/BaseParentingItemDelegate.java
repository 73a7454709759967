/*
 * Abstract base for feed item delegates: onBindData fills an item by calling setTopDataInfo and
 * then setBottomDataInfo, which each subclass supplies. The presenter, context, last-item flag and
 * event position are held in protected fields that the setters fill and subclasses read during
 * binding.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.calvorix.base.BasePresenter;

/**
 * 育儿社区item处理借口的基类
 */

public abstract class BaseParentingItemDelegate<T,K extends BasePresenter,V> implements BaseParentingItemView<T,K,V>{

    protected K mPresenter;
    protected V mContext;
    /**
     * Only stored here; subclasses read it to treat the final row differently.
     */
    protected boolean isLastItem;
    /**
     * Passed through by subclasses as the position argument of the click events they raise.
     */
    protected  int eventPos;

    protected abstract void setTopDataInfo(int position, final T mData);

    protected abstract void setBottomDataInfo(int position, final T mData);

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull T mData) {
        // The top part is always bound before the bottom part for the same position and data.
        setTopDataInfo(position, mData);
        setBottomDataInfo(position,mData);
    }

    @Override
    public void setPresenter(K mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public K getPresenter() {
        return mPresenter;
    }

    @Override
    public void setContext(V v) {
        this.mContext  = v;
    }

    @Override
    public V getContext() {
        return mContext;
    }

    @Override
    public void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    @Override
    public void setEventPos(int eventPos) {
        this.eventPos = eventPos;
    }
}
