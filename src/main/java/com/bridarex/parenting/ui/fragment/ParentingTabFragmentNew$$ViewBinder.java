/*
 * Connects the fragment's four view fields to the views with matching ids in the inflated layout,
 * using ButterKnife's Finder, and clears them again on unbind. The quoted field names only label
 * messages when a required view is missing.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingTabFragmentNew$$ViewBinder<T extends ParentingTabFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id, then cast it to the field's declared type.
    // The ids here must match the @Bind ids on the fragment.
    view = finder.findRequiredView(source, R.id.viewpager_parenting_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_parenting_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.slidingtablayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingtablayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.civ_music, "field 'civ_music'");
    target.civ_music = finder.castView(view, R.id.civ_music, "field 'civ_music'");
    view = finder.findRequiredView(source, R.id.ll_music, "field 'll_music'");
    target.ll_music = finder.castView(view, R.id.ll_music, "field 'll_music'");
  }

  @Override
  public void unbind(T target) {
    // Once the view hierarchy is gone, nothing here keeps those views alive, so the fragment must
    // not use these fields after unbind.
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.civ_music = null;
    target.ll_music = null;
  }
}
