/*
 * Base for delegates that render a single ParentingRecommendItem. Subclasses supply the layout,
 * the view lookup and the binding, while this class holds the context they read during binding.
 * Every field stays null, zero or false until its setter is called, so a subclass that reads them
 * while binding depends on the owner calling those setters first.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.base.XActivity;

public abstract class BaseItemDelegate implements BaseItemView<ParentingRecommendItem> {

    protected XActivity mActivity;
    protected ParentingPresenter mPresenter;
    protected Fragment mFragment;
    /**
     * Stays 0 until setParentPosition is called, because no constructor sets it.
     */
    protected int parentPosition;
    protected boolean isLastItem;
    /**
     * Has no getter, so only subclasses and classes in this package can read it.
     */
    protected int typePosition;

    public BaseItemDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * The no-arg form leaves mFragment null until setFragment is called. The type factories in
     * this package create delegates this way.
     */
    public BaseItemDelegate() {
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setActivity(XActivity activity) {
        this.mActivity = activity;
    }

    public void setPresenter(ParentingPresenter presenter) {
        this.mPresenter = presenter;
    }

    public ParentingPresenter getPresenter() {
        return mPresenter;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }
}
