/*
 * Binds the home screen's title text, list, toolbar and no-baby refresh layout to the fragment's
 * fields, and routes clicks on the add-baby button to clickAddBabyInfo.
 */
package com.bridarex.school.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.school.ui.views.SwipeRefreshLayoutCompat;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;

public class HomeFragmentNew$$ViewBinder<T extends HomeFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'mViewTitle'");
    target.mViewTitle = (TextView) finder.castView(view, R.id.tv_title_bar_title, "field 'mViewTitle'");
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = (LifeGrowPtrListView) finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.no_baby_view_refresh, "field 'viewNoBaby'");
    target.viewNoBaby = (SwipeRefreshLayoutCompat) finder.castView(view, R.id.no_baby_view_refresh, "field 'viewNoBaby'");
    // The button is looked up only to attach its click handler, so no field holds it; the
    // debouncing listener drops a repeat click that arrives before the first one has been handled.
    view = finder.findRequiredView(source, R.id.home_add_baby_btn, "method 'clickAddBabyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddBabyInfo();
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listener stays on the button and goes
   * away with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mViewTitle = null;
    target.mListView = null;
    target.toolbar = null;
    target.viewNoBaby = null;
  }
}
