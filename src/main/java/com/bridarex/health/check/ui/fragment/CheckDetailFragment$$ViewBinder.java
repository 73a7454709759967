/*
 * Connects CheckDetailFragment's annotated fields to the views of its inflated layout, and wires
 * the back and time icons to its onClick. bind looks up each view by resource id in source, casts
 * it to the field's type and stores it on the target. unbind later clears the same fourteen
 * fields. bind needs the layout to exist already, because every lookup is a required one.
 */
package com.bridarex.health.check.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.quatevex.szycalendar.CalendarView;

public class CheckDetailFragment$$ViewBinder<T extends CheckDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. findRequiredView throws, quoting the description, when an id
    // is missing from the layout, so every one of these views is mandatory.
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.info_img_head, "field 'infoImgHead'");
    target.infoImgHead = finder.castView(view, R.id.info_img_head, "field 'infoImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both the field and the method, so a missing iv_back reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // The debouncing listener swallows a second click that lands before the main thread has run
    // its next queued task, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_time, "field 'iv_time' and method 'onClick'");
    target.iv_time = finder.castView(view, R.id.iv_time, "field 'iv_time'");
    // The dispatch is the same as for iv_back; onClick tells the two icons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_title_line, "field 'view_title_line'");
    // No cast is needed because the field is declared as a plain View.
    target.view_title_line = view;
    view = finder.findRequiredView(source, R.id.tv_statusMsg, "field 'tv_statusMsg'");
    target.tv_statusMsg = finder.castView(view, R.id.tv_statusMsg, "field 'tv_statusMsg'");
    view = finder.findRequiredView(source, R.id.tv_infectiousMsg, "field 'tv_infectiousMsg'");
    target.tv_infectiousMsg = finder.castView(view, R.id.tv_infectiousMsg, "field 'tv_infectiousMsg'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to the old view tree. Any later
    // use of these fields sees null.
    target.layout = null;
    target.infoImgHead = null;
    target.tv_name = null;
    target.tv_time = null;
    target.app_bar = null;
    target.tv_title = null;
    target.iv_back = null;
    target.iv_time = null;
    target.view_title_line = null;
    target.tv_statusMsg = null;
    target.tv_infectiousMsg = null;
    target.layout_head = null;
    target.iv_head = null;
    target.calendarView = null;
  }
}
