package com.bridarex.raisingchild.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base of the article list rows that TypeFactoryForParentingArticle builds. T is the bound item, K
 * the click handler the adapter hands in as presenter, V its fragment or activity. The rows read
 * these under their own names: the handler as presenter, listener or clickListener, the host as
 * host or getContext(), the last-row flag as isLast or isLastItem and the adapter's event
 * position as itemType. onBindData runs a row's top part, then its bottom part: each row
 * overrides the pair of hooks it names.
 */
public abstract class BaseParentingItemViewHolder<T, K, V> implements BaseParentingItemView<T, K, V> {

    protected K presenter;
    protected K listener;
    protected K clickListener;
    protected V host;
    protected boolean isLast;
    protected boolean isLastItem;
    protected int itemType;

    @Override
    public void onBindData(int position, @NonNull View root, @NonNull T item) {
        bindHeader(position, item);
        onBindArticle(position, item);
        bindItem(position, item);
        bindContent(position, item);
        onBindFooter(position, item);
        bindFooter(position, item);
    }

    protected void bindHeader(int position, T item) {
    }

    protected void onBindArticle(int position, T item) {
    }

    protected void bindItem(int position, T item) {
    }

    protected void bindContent(int position, T item) {
    }

    protected void onBindFooter(int position, T item) {
    }

    protected void bindFooter(int position, T item) {
    }

    @Override
    public K getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(K presenter) {
        this.presenter = presenter;
        this.listener = presenter;
        this.clickListener = presenter;
    }

    @Override
    public V getContext() {
        return host;
    }

    @Override
    public void setContext(V context) {
        this.host = context;
    }

    @Override
    public void setEventPos(int eventPos) {
        this.itemType = eventPos;
    }

    @Override
    public void setLastItem(boolean isLast) {
        this.isLast = isLast;
        this.isLastItem = isLast;
    }
}
