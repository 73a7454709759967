package com.bridarex.community.adapter.viewholder;

import android.support.v4.app.Fragment;

import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.calvorix.base.BasePresenter;

/**
 * Base of the community feed item holders. The adapter hands in the feed's presenter (FeedPresent
 * or TopicPresent) and the hosting fragment before onFindView/onBindData; the holders read them as
 * presenter and fragment.
 */
public abstract class BaseItemHolder implements BaseItemView {

    protected BasePresenter presenter;

    protected Fragment fragment;

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Fragment getActivityContext() {
        return fragment;
    }

    @Override
    public void setActivityContext(Fragment fragment) {
        this.fragment = fragment;
    }
}
