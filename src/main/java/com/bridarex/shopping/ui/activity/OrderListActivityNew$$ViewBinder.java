/*
 * Finds the tab strip and the view pager in the source view by id and assigns them to the
 * activity's fields; unbind sets both fields back to null.
 */
package com.bridarex.shopping.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class OrderListActivityNew$$ViewBinder<T extends OrderListActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View mSlidingtabLayout;
    // When the id is missing, the error names the quoted field.
    mSlidingtabLayout = finder.findRequiredView(source, R.id.slidingtablayout, "field 'mSlidingtabLayout'");
    target.mSlidingtabLayout = finder.castView(mSlidingtabLayout, R.id.slidingtablayout, "field 'mSlidingtabLayout'");
    View mViewPager;
    mViewPager = finder.findRequiredView(source, R.id.viewpager_parenting_container, "field 'mViewPager'");
    target.mViewPager = finder.castView(mViewPager, R.id.viewpager_parenting_container, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mSlidingtabLayout = null;
    target.mViewPager = null;
  }
}
