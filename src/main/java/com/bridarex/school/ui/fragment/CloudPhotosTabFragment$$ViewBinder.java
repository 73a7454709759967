/*
 * Wires the three views of CloudPhotosTabFragment. bind looks each view up by layout ID in the
 * source and casts it to the target field's type. unbind sets the same fields back to null, so the
 * fragment no longer holds the views.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class CloudPhotosTabFragment$$ViewBinder<T extends CloudPhotosTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // ID.
    view = finder.findRequiredView(source, R.id.tb_cloud, "field 'tbTitle'");
    target.tbTitle = finder.castView(view, R.id.tb_cloud, "field 'tbTitle'");
    view = finder.findRequiredView(source, R.id.viewpager_container, "field 'viewpagerContainer'");
    target.viewpagerContainer = finder.castView(view, R.id.viewpager_container, "field 'viewpagerContainer'");
    view = finder.findRequiredView(source, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tbTitle = null;
    target.viewpagerContainer = null;
    target.mSlidingTabLayout = null;
  }
}
