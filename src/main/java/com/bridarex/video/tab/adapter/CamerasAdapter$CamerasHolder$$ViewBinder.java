/*
 * Looks up the four views of a camera list item by id and stores them into the holder's fields,
 * casting the image and text views to their declared field types, while unbind sets the same four
 * fields back to null so the holder stops referring to the views.
 */
package com.bridarex.video.tab.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CamerasAdapter$CamerasHolder$$ViewBinder<T extends CamerasAdapter.CamerasHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The label string is used in the error raised when the id is missing; iv_vip and iv_play are
    // assigned without a cast because their fields are plain View.
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip'");
    target.iv_vip = view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = view;
  }

  @Override
  public void unbind(T target) {
    target.iv_vip = null;
    target.iv_bg = null;
    target.tv_name = null;
    target.iv_play = null;
  }
}
