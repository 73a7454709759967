/*
 * Wires UploadLifeRecordActivity's views for ButterKnife. bind looks up the toolbar title and the
 * view stub by id and stores them in the target's fields. It then attaches debouncing click
 * listeners that forward the cancel and send toolbar buttons to onClickCancle and onClickSend.
 * Each lookup carries a description string that ButterKnife reports when a required view is
 * missing.
 */
package com.bridarex.parent.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class UploadLifeRecordActivity$$ViewBinder<T extends com.bridarex.parent.home.ui.activity.UploadLifeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar__title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar__title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.toolbar__cancel, "method 'onClickCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickCancle();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar__send, "method 'onClickSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSend();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.viewStub = null;
  }
}
