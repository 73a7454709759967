/*
 * Binds six views of TabMessageFragment by resource id into its fields: img_close, rtv_open,
 * linear_notification and tv_notification_content, plus a swipe layout and a list view. unbind
 * sets each of those six fields back to null.
 */
package com.bridarex.parent.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TabMessageFragment$$ViewBinder<T extends TabMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only fields are assigned here; no click listeners are attached by this binder, so any tap
    // handling must be set up by the fragment itself.
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.rtv_open, "field 'rtvOpen'");
    target.rtvOpen = finder.castView(view, R.id.rtv_open, "field 'rtvOpen'");
    view = finder.findRequiredView(source, R.id.linear_notification, "field 'linearNotification'");
    target.linearNotification = finder.castView(view, R.id.linear_notification, "field 'linearNotification'");
    view = finder.findRequiredView(source, R.id.tv_notification_content, "field 'tvNotificationContent'");
    target.tvNotificationContent = finder.castView(view, R.id.tv_notification_content, "field 'tvNotificationContent'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.swipe_layout, "field 'mPtrFrameLayout'");
    // findRequiredView fails with the quoted field description when an id is absent from the
    // inflated layout, so each of these ids must be present there.
    view = finder.findRequiredView(source, R.id.ptr_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ptr_list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.imgClose = null;
    target.rtvOpen = null;
    target.linearNotification = null;
    target.tvNotificationContent = null;
    target.mPtrFrameLayout = null;
    target.mListView = null;
  }
}
