/*
 * Finds each field's view with findRequiredView, which fails with the field's name in its message
 * when the id is absent. castView then converts the view to the field's declared type. unbind
 * leaves the fragment holding no view references.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Binds the tab layout and the pager by id; unbind nulls them after the view is gone.
 */
public class PersonalDynamicTabFragment$$ViewBinder<T extends PersonalDynamicTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only serves to name the field in the failure message.
    view = finder.findRequiredView(source, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_container, "field 'viewpagerContainer'");
    target.viewpagerContainer = finder.castView(view, R.id.viewpager_container, "field 'viewpagerContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mSlidingTabLayout = null;
    target.viewpagerContainer = null;
  }
}
