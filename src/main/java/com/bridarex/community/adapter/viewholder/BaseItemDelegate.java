/*
 * Holds the fragment and presenter that a feed item view of the BaseItemView<FeedInfo> contract
 * exposes through its getters and setters; subclasses add the item-specific parts. Both fields
 * stay null until a constructor or setter fills them.
 */
package com.bridarex.community.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.modelex.FeedInfo;
import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.calvorix.base.BasePresenter;

public abstract class BaseItemDelegate implements BaseItemView<FeedInfo> {
    protected BasePresenter mPresenter;
    protected Fragment context;

    /**
     * Leaves the fragment null until setActivityContext is called.
     */
    public BaseItemDelegate() {
    }

    public BaseItemDelegate(Fragment context) {
        this.context = context;
    }

    @Override
    public Fragment getActivityContext() {
        return context;
    }

    @Override
    public void setActivityContext(Fragment fragment) {
        context = fragment;
    }

    @Override
    public void setPresenter(BasePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
