/*
 * Binds CheckListFragment's single calendarView field to the view with that id in the inflated
 * layout, throwing if the view is absent. unbind clears the field again.
 */
package com.bridarex.health.check.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.szycalendar.CalendarView;

public class CheckListFragment$$ViewBinder<T extends CheckListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
  }

  @Override
  public void unbind(T target) {
    target.calendarView = null;
  }
}
