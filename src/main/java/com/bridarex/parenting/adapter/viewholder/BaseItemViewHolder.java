package com.bridarex.parenting.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.base.XActivity;

/**
 * Base of the parenting list rows that the factories build as {@link BaseItemDelegate}s. The rows
 * read the adapter's values under their own names: the fragment as fragment, the activity as host
 * or context (null when the list sits in a fragment), the presenter as listener,
 * onItemClickListener, subjectListener or adListener, and the last-row flag as isLast or
 * isLastItem. T is the row's data type
 * (rows declared raw bind an Object).
 */
public abstract class BaseItemViewHolder<T> extends BaseItemDelegate {

    protected Fragment fragment;
    protected XActivity host;
    protected XActivity context;
    protected ParentingPresenter listener;
    protected ParentingPresenter onItemClickListener;
    protected ParentingPresenter subjectListener;
    protected ParentingPresenter adListener;
    protected boolean isLast;
    protected int columnCount;
    protected int sourceType;

    @Override
    public void setFragment(Fragment fragment) {
        super.setFragment(fragment);
        this.fragment = fragment;
    }

    @Override
    public void setActivity(XActivity activity) {
        super.setActivity(activity);
        this.host = activity;
        this.context = activity;
    }

    @Override
    public void setPresenter(ParentingPresenter presenter) {
        super.setPresenter(presenter);
        this.listener = presenter;
        this.onItemClickListener = presenter;
        this.subjectListener = presenter;
        this.adListener = presenter;
    }

    @Override
    public void setLastItem(boolean lastItem) {
        super.setLastItem(lastItem);
        this.isLast = lastItem;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
