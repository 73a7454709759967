/*
 * Binds the view pager, the sliding tab strip and the left title layout onto the target's fields
 * by resource id, each through a required lookup and a cast. Unbind clears the three fields again.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class NoticeTabFragment$$ViewBinder<T extends NoticeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_community_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_community_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.slidingtablayout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.ly_title_tab_left, "field 'mLeftLayout'");
    target.mLeftLayout = finder.castView(view, R.id.ly_title_tab_left, "field 'mLeftLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to these views, so they must not be used
    // after unbind until bind runs again.
    target.viewPager = null;
    target.mSlidingTabLayout = null;
    target.mLeftLayout = null;
  }
}
