/*
 * Connects the six views of a ParentingSeeingAdapter row holder to their fields. bind finds each
 * required view by its id in the row and casts it to the field's type, in the order image,
 * media-type icon, title, description, brand and play count. unbind sets all six fields to null so
 * the holder no longer refers to them.
 */
package com.bridarex.raisingchild.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingSeeingAdapter$ViewHolder$$ViewBinder<T extends ParentingSeeingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in quotes, if an id is not in the layout, so the
   * layout must provide all six.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_seeing_image, "field 'viewSeeingImage'");
    target.viewSeeingImage = finder.castView(view, R.id.view_seeing_image, "field 'viewSeeingImage'");
    view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    view = finder.findRequiredView(source, R.id.view_seeing_title, "field 'viewSeeingTitle'");
    target.viewSeeingTitle = finder.castView(view, R.id.view_seeing_title, "field 'viewSeeingTitle'");
    view = finder.findRequiredView(source, R.id.view_seeing_desc, "field 'viewSeeingDesc'");
    target.viewSeeingDesc = finder.castView(view, R.id.view_seeing_desc, "field 'viewSeeingDesc'");
    view = finder.findRequiredView(source, R.id.view_seeing_brand, "field 'viewSeeingBrand'");
    target.viewSeeingBrand = finder.castView(view, R.id.view_seeing_brand, "field 'viewSeeingBrand'");
    view = finder.findRequiredView(source, R.id.view_seeing_num, "field 'viewSeeingNum'");
    target.viewSeeingNum = finder.castView(view, R.id.view_seeing_num, "field 'viewSeeingNum'");
  }

  @Override public void unbind(T target) {
    target.viewSeeingImage = null;
    target.ivAudioIcon = null;
    target.viewSeeingTitle = null;
    target.viewSeeingDesc = null;
    target.viewSeeingBrand = null;
    target.viewSeeingNum = null;
  }
}
