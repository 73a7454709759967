/*
 * Binds PreviewVideoFragment's video view and surrounding layout by id into its fields, failing
 * through findRequiredView if either is absent, and nulls both fields on unbind.
 */
package com.bridarex.parent.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PreviewVideoFragment$$ViewBinder<T extends PreviewVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    target.mVvPreviewvideo = finder.castView(view, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    // ll_previewvideo gets its click listener from the fragment itself, not from this binder.
    view = finder.findRequiredView(source, R.id.ll_previewvideo, "field 'll_previewvideo'");
    target.ll_previewvideo = finder.castView(view, R.id.ll_previewvideo, "field 'll_previewvideo'");
  }

  @Override public void unbind(T target) {
    target.mVvPreviewvideo = null;
    target.ll_previewvideo = null;
  }
}
