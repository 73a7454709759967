/*
 * Finds the video view and its surrounding layout in a PreviewVideoFragment's view and casts them
 * into its two fields, then clears both in unbind; both ids are required, so bind throws if either
 * is missing.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PreviewVideoFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.PreviewVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    target.mVvPreviewvideo = (VideoView) finder.castView(view, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    view = finder.findRequiredView(source, R.id.ll_previewvideo, "field 'll_previewvideo'");
    target.ll_previewvideo = (LinearLayout) finder.castView(view, R.id.ll_previewvideo, "field 'll_previewvideo'");
  }

  @Override public void unbind(T target) {
    target.mVvPreviewvideo = null;
    target.ll_previewvideo = null;
  }
}
