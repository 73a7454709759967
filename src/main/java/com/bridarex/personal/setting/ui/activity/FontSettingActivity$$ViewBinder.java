/*
 * Connects FontSettingActivity's six view fields to views found by id, and wires the three row
 * layouts to the activity's click methods. bind needs the inflated layout as its source, and
 * unbind clears every field it set.
 */
package com.bridarex.personal.setting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundRelativeLayout;

public class FontSettingActivity$$ViewBinder<T extends com.bridarex.personal.setting.ui.activity.FontSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method that needed it for the error message.
    view = finder.findRequiredView(source, R.id.rrl_normal, "field 'rrlNormal' and method 'clickNormal'");
    target.rrlNormal = finder.castView(view, R.id.rrl_normal, "field 'rrlNormal'");
    // The debouncing listener ignores repeat clicks until it re-enables itself, so a quick double
    // tap runs clickNormal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNormal();
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_large, "field 'rrlLarge' and method 'clickLarge'");
    target.rrlLarge = finder.castView(view, R.id.rrl_large, "field 'rrlLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLarge();
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_biglarge, "field 'rrlBigLarge' and method 'clickBigLarge'");
    target.rrlBigLarge = finder.castView(view, R.id.rrl_biglarge, "field 'rrlBigLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBigLarge();
      }
    });
    // The three check images get fields only and no listeners, because the activity switches their
    // visibility itself.
    view = finder.findRequiredView(source, R.id.iv_normal, "field 'ivNormal'");
    target.ivNormal = finder.castView(view, R.id.iv_normal, "field 'ivNormal'");
    view = finder.findRequiredView(source, R.id.iv_large, "field 'ivLarge'");
    target.ivLarge = finder.castView(view, R.id.iv_large, "field 'ivLarge'");
    view = finder.findRequiredView(source, R.id.iv_biglarge, "field 'ivBigLarge'");
    target.ivBigLarge = finder.castView(view, R.id.iv_biglarge, "field 'ivBigLarge'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any later access in the activity throws
    // NullPointerException.
    target.rrlNormal = null;
    target.rrlLarge = null;
    target.rrlBigLarge = null;
    target.ivNormal = null;
    target.ivLarge = null;
    target.ivBigLarge = null;
  }
}
