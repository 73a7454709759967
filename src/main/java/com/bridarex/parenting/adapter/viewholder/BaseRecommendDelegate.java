/*
 * Base for delegates that render a whole ParentingRecommend rather than a single item. It carries
 * only the presenter and an optional fragment for subclasses to use during binding.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.modelex.ParentingRecommend;
import com.bridarex.parenting.presenter.ParentingPresenter;

public abstract class BaseRecommendDelegate implements BaseItemView<ParentingRecommend> {

    protected ParentingPresenter mPresenter;
    protected Fragment mFragment;

    public BaseRecommendDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Leaves mFragment null, so follow it with setFragment when a fragment is needed.
     */
    public BaseRecommendDelegate() {
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setPresenter(ParentingPresenter presenter) {
        this.mPresenter = presenter;
    }

    public ParentingPresenter getPresenter() {
        return mPresenter;
    }

}
