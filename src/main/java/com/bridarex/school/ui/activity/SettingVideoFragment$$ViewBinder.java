/*
 * ButterKnife view binder: bind looks up the required toggle view by id and assigns it to the
 * fragment's mIvVideosettingBtn field, and unbind sets that field back to null.
 */
package com.bridarex.school.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;

public class SettingVideoFragment$$ViewBinder<T extends SettingVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvVideosettingBtn = finder.castView((View) finder.findRequiredView(source, R.id.iv_videosetting_btn, "field 'mIvVideosettingBtn'"), R.id.iv_videosetting_btn, "field 'mIvVideosettingBtn'");
  }

  @Override public void unbind(T target) {
    target.mIvVideosettingBtn = null;
  }
}
