/*
 * Binds the message tab fragment's views: bind looks up four views by resource id in the source
 * view and stores each one, cast to its field type, on the target, and unbind sets the same four
 * fields back to null. The fields can be used only between bind and unbind.
 */
package com.bridarex.message.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MessageTabFragmentNEW$$ViewBinder<T extends MessageTabFragmentNEW> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error that is raised when this id is not found in
    // the source.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.swipe_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ptr_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ptr_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'tv_title_bar_title'");
    target.tv_title_bar_title = finder.castView(view, R.id.tv_title_bar_title, "field 'tv_title_bar_title'");
  }

  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.toolbar = null;
    target.tv_title_bar_title = null;
  }
}
