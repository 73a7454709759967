/*
 * Binds the views of BabySignFragment's layout to its fields and hooks four click handlers, then
 * clears those fields on unbind. bind looks each id up in source through the Finder; every lookup
 * is required, so a missing view makes binding fail. It then casts the view into the matching
 * field on target. The header title and the add icon both fill a field and get a click listener,
 * while the back area and the header bottom bar only get a listener. Each click goes through
 * DebouncingOnClickListener and calls the target's handler method.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class BabySignFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.BabySignFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so find, cast and setOnClickListener must stay
    // together for each id; otherwise a listener would attach to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_day, "field 'tvSignDay'");
    target.tvSignDay = finder.castView(view, R.id.tv_sign_day, "field 'tvSignDay'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_num, "field 'tvSignNum'");
    target.tvSignNum = finder.castView(view, R.id.tv_sign_num, "field 'tvSignNum'");
    view = finder.findRequiredView(source, R.id.lv_listview_sign, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview_sign, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.text_data_sign, "field 'text_data_sign'");
    target.text_data_sign = finder.castView(view, R.id.text_data_sign, "field 'text_data_sign'");
    view = finder.findRequiredView(source, R.id.calendar_exp, "field 'mExpCalendar'");
    target.mExpCalendar = finder.castView(view, R.id.calendar_exp, "field 'mExpCalendar'");
    view = finder.findRequiredView(source, R.id.tv_header_bar_title, "field 'tvHeaderTitle' and method 'onDateClick'");
    target.tvHeaderTitle = finder.castView(view, R.id.tv_header_bar_title, "field 'tvHeaderTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onRightClick'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_dropdown, "field 'ivDropDown'");
    target.ivDropDown = finder.castView(view, R.id.icon_dropdown, "field 'ivDropDown'");
    view = finder.findRequiredView(source, R.id.msgView, "field 'msgView'");
    target.msgView = finder.castView(view, R.id.msgView, "field 'msgView'");
    // Only a listener is set here, so the fragment keeps no field for the back area or the header
    // bottom bar, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ly_header_bar_left, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_header_bottom, "method 'onHeaderBottomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBottomClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the ten bound fields; the listeners set in bind are left on the views.
    target.tvSignDay = null;
    target.tvSignTime = null;
    target.tvSignNum = null;
    target.mListView = null;
    target.text_data_sign = null;
    target.mExpCalendar = null;
    target.tvHeaderTitle = null;
    target.imgAdd = null;
    target.ivDropDown = null;
    target.msgView = null;
  }
}
