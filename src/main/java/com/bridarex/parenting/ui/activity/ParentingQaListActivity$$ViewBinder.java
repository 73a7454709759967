/*
 * Generated binder for ParentingQaListActivity: bind looks up the tab strip and the pager in
 * source by resource id and casts them into the target's package-visible fields, and unbind nulls
 * both fields.
 */
package com.bridarex.parenting.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class ParentingQaListActivity$$ViewBinder<T extends com.bridarex.parenting.ui.activity.ParentingQaListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails binding, quoting the field name, when the layout lacks this id,
        // so both views must exist in the activity's layout.
        target.mSlidingtabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.slidingtablayout, "field 'mSlidingtabLayout'"), R.id.slidingtablayout, "field 'mSlidingtabLayout'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager_parenting_container, "field 'mViewPager'"), R.id.viewpager_parenting_container, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mSlidingtabLayout = null;
        target.mViewPager = null;
    }
}
