/*
 * Binds the three view fields of PlayVideoWebActivity to their views by id, and sets them back to
 * null on unbind. After unbind, the activity holds none of these views.
 */
package com.rendatra.utils;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

import videoplayer_lib.JCVideoPlayerStandard;

public class PlayVideoWebActivity$$ViewBinder<T extends PlayVideoWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, and the quoted field name labels the failure if the id is not found
    // in source.
    target.mStandardVideo = finder.castView((View) finder.findRequiredView(source, R.id.custom_videoplayer_standard, "field 'mStandardVideo'"), R.id.custom_videoplayer_standard, "field 'mStandardVideo'");
    target.viewBack = finder.castView((View) finder.findRequiredView(source, R.id.ly_title_bar_back, "field 'viewBack'"), R.id.ly_title_bar_back, "field 'viewBack'");
    target.viewTitle = finder.castView((View) finder.findRequiredView(source, R.id.view_title_bar, "field 'viewTitle'"), R.id.view_title_bar, "field 'viewTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mStandardVideo = null;
    target.viewBack = null;
    target.viewTitle = null;
  }
}
