/*
 * Base for delegates that render QuestionMsgInfo messages. It holds the activity, presenter and
 * last-item flag that subclasses read during binding, and unlike the recommend-item base it keeps
 * no fragment or positions.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.modelex.QuestionMsgInfo;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.base.XActivity;

public abstract class BaseMessageItemDelegate implements BaseItemView<QuestionMsgInfo> {
    protected XActivity mActivity;
    protected ParentingPresenter mPresenter;
    protected boolean isLastItem;

    /**
     * Fragment support is a stub: this getter always returns null and setFragment discards its
     * argument.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void setFragment(Fragment fragment) {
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

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }
}
