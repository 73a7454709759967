/*
 * Abstract base for parenting homepage fragments. Subclasses must supply scroll-to-top and
 * pull-to-refresh. It acts as a ScrollableHelper container, returns false from ColorEnabled, and
 * keeps a header callback.
 */
package com.bridarex.raisingchild.ui.fragment;

import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.raisingchild.ui.views.ScrollableHelper;

public abstract class ParentingHomepageBaseFragment extends BaseFragmentNew implements ScrollableHelper.ScrollableContainer {
    /**
     * Stays null until setFragmentChangeHeaderInfo is called, so subclasses cannot assume it is
     * set.
     */
    protected FragmentChangeHeaderInfo mFragmentChangeHeaderInfo;

    public abstract void autoScrollToListTop();

    @Override
    protected boolean ColorEnabled() {
        return false;
    }

    public abstract void pullToRefresh();

    public void setFragmentChangeHeaderInfo(FragmentChangeHeaderInfo fragmentChangeHeaderInfo) {
        this.mFragmentChangeHeaderInfo = fragmentChangeHeaderInfo;
    }
}
