/*
 * Wires the preview fragment's layout views into its fields and routes clicks on the save and
 * share labels to the fragment's single onClickListener. bind looks up each view by id in the
 * source and casts it to the field's type. unbind clears the same fields so the fragment keeps no
 * references to the detached views.
 */
package com.bridarex.pay.hybrid.showImage;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class NewPreviewImageFragment$$ViewBinder<T extends com.bridarex.pay.hybrid.showImage.NewPreviewImageFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so every id here must exist in the preview layout.
    view = finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");
    target.mPhotoPager = finder.castView(view, R.id.photo_pager, "field 'mPhotoPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClickListener'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClickListener'");
    target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    // Share uses the same handler as save; the fragment tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_titlebar, "field 'fl_titlebar'");
    target.fl_titlebar = finder.castView(view, R.id.fl_titlebar, "field 'fl_titlebar'");
    view = finder.findRequiredView(source, R.id.tv_vp_title, "field 'tv_vp_title'");
    target.tv_vp_title = finder.castView(view, R.id.tv_vp_title, "field 'tv_vp_title'");
  }

  /**
   * Nulls every field that bind assigned, so calls after unbind must not touch these views.
   */
  @Override
  public void unbind(T target) {
    target.mPhotoPager = null;
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mTvShare = null;
    target.iv_delete = null;
    target.fl_titlebar = null;
    target.tv_vp_title = null;
  }
}
