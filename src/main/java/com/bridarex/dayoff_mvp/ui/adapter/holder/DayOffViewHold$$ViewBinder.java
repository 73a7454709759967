/*
 * Binds the five TextViews of a DayOffViewHold to their item ids in source and releases them in
 * unbind. Each lookup goes through findRequiredView, so a missing id stops binding with an error
 * that names the field. unbind nulls the same five fields so the holder drops its view references.
 */
package com.bridarex.dayoff_mvp.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DayOffViewHold$$ViewBinder<T extends DayOffViewHold> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_dayoff_user, "field 'userTv'");
    target.userTv = finder.castView(view, R.id.item_dayoff_user, "field 'userTv'");
    view = finder.findRequiredView(source, R.id.item_dayoff_duration, "field 'durationTv'");
    target.durationTv = finder.castView(view, R.id.item_dayoff_duration, "field 'durationTv'");
    view = finder.findRequiredView(source, R.id.item_dayoff_applyer_tv, "field 'applyerTv'");
    target.applyerTv = finder.castView(view, R.id.item_dayoff_applyer_tv, "field 'applyerTv'");
    view = finder.findRequiredView(source, R.id.item_dayoff_apply_time, "field 'createTimeTv'");
    target.createTimeTv = finder.castView(view, R.id.item_dayoff_apply_time, "field 'createTimeTv'");
    view = finder.findRequiredView(source, R.id.item_dayoff_status, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.item_dayoff_status, "field 'statusTv'");
  }

  /**
   * Must stay in step with bind: every field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.userTv = null;
    target.durationTv = null;
    target.applyerTv = null;
    target.createTimeTv = null;
    target.statusTv = null;
  }
}
