/*
 * Binds ParentingQaListFragment's ViewPager field to the required view
 * viewpager_parenting_container, and unbind sets that field back to null.
 */
package com.bridarex.parenting.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingQaListFragment$$ViewBinder<T extends ParentingQaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source,
        R.id.viewpager_parenting_container, "field 'mViewPager'"), R.id.viewpager_parenting_container,
        "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
