/*
 * Binds the list screen's tab strip and view pager to the activity's fields by resource id;
 * findRequiredView fails if either view is absent from the layout, and unbind nulls both fields.
 */
package com.bridarex.parent.childtask.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ChildTaskListActivity$$ViewBinder<T extends ChildTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.childtask_sliding_tab, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.childtask_sliding_tab, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.childtask_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.childtask_viewPager, "field 'viewPager'");
  }

  /**
   * After this runs both fields are null, so no code that touches the tabs or the pager may run
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
