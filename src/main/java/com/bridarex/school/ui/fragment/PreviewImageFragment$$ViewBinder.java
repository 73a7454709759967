/*
 * Looks up six required views in a PreviewImageFragment's layout, casts each into the matching
 * field, and wires the save and share views to the fragment's onClickListener. unbind clears all
 * six fields, so fields read between bind and unbind are non-null and afterwards are null.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.quatevex.image.picker.view.ViewPagerFixed;

import com.bridarex.R;

public class PreviewImageFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.PreviewImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every id used
    // here; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");
    target.mPhotoPager = (ViewPagerFixed) finder.castView(view, R.id.photo_pager, "field 'mPhotoPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClickListener'");
    target.mTvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    // The listener goes on the same view just cast into mTvSave; the debouncing listener ignores
    // repeat clicks that come within its short window, so a quick double tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClickListener'");
    target.mTvShare = (TextView) finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    // Share uses the same handler as save; the fragment tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_titlebar, "field 'fl_titlebar'");
    target.fl_titlebar = (FrameLayout) finder.castView(view, R.id.fl_titlebar, "field 'fl_titlebar'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPhotoPager = null;
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mTvShare = null;
    target.iv_delete = null;
    target.fl_titlebar = null;
  }
}
