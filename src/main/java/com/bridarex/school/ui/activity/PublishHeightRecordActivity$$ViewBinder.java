/*
 * Connects PublishHeightRecordActivity to its layout. bind casts the required who-can-see text
 * view into the target's field. It also attaches click listeners that forward the toolbar cancel
 * and send buttons to onClickCancle and onClickSend. unbind releases only that field.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PublishHeightRecordActivity$$ViewBinder<T extends com.bridarex.school.ui.activity.PublishHeightRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the view is absent from source, so the layout must contain this
    // view and both toolbar buttons.
    target.mTvWhoCanSee = finder.castView((View) finder.findRequiredView(source, R.id.tv_who_can_see, "field 'mTvWhoCanSee'"), R.id.tv_who_can_see, "field 'mTvWhoCanSee'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar__cancel, "method 'onClickCancle'");
    // The debouncing wrapper drops repeated taps before they reach the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancle();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar__send, "method 'onClickSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views; only the field reference is cleared here.
    target.mTvWhoCanSee = null;
  }
}
