/*
 * Assigns BabyBusListFragment's bus ListView and its SwipeRefreshLayout container from views found
 * by id, with no click handlers wired here. unbind nulls both fields.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BabyBusListFragment$$ViewBinder<T extends com.bridarex.personal.setting.ui.fragment.BabyBusListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_listview_babylist, "field 'mLvListviewBabylist'");
    target.mLvListviewBabylist = finder.castView(view, R.id.lv_listview_babylist, "field 'mLvListviewBabylist'");
    view = finder.findRequiredView(source, R.id.fl_babybuslist, "field 'mFlBabybuslist'");
    target.mFlBabybuslist = finder.castView(view, R.id.fl_babybuslist, "field 'mFlBabybuslist'");
  }

  @Override
  public void unbind(T target) {
    target.mLvListviewBabylist = null;
    target.mFlBabybuslist = null;
  }
}
