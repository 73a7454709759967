/*
 * Binds FindFragment's views. bind looks up the sliding tab strip and the pager by id, failing if
 * either is absent, casts them into the fragment's fields, and puts a debounced click on the
 * search icon. unbind clears both fields, so they must not be used after it.
 */
package com.bridarex.parent.find.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_sliding_tab, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.find_sliding_tab, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.find_viewpage, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.find_viewpage, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    // Debouncing drops taps that arrive in quick succession before onSearchClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
