/*
 * Holds state shared by parenting list item delegates: the presenter, the host context, a
 * last-item flag and an event position, each set from outside. Binding an item runs two subclass
 * hooks in order, first for the top area and then for the bottom area.
 */
package com.quatevex.subscription.personal.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.quatevex.core.base.BasePresenter;

public abstract class BaseParentingItemDelegate<T, K extends BasePresenter, V> implements BaseParentingItemView<T, K, V> {

    protected K mPresenter;

    protected V mContext;

    protected boolean isLastItem;

    protected int eventPos;

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull T data) {
        setTopDataInfo(position, data);
        setBottomDataInfo(position, data);
    }

    @Override
    public void setPresenter(K presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public K getPresenter() {
        return mPresenter;
    }

    @Override
    public void setContext(V context) {
        this.mContext = context;
    }

    @Override
    public V getContext() {
        return mContext;
    }

    @Override
    public void setLastItem(boolean isLast) {
        this.isLastItem = isLast;
    }

    @Override
    public void setEventPos(int eventPos) {
        this.eventPos = eventPos;
    }

    protected abstract void setTopDataInfo(int position, T data);

    protected abstract void setBottomDataInfo(int position, T data);
}
