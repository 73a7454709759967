/*
 * Binds the three text views of a CheckListHolder with ButterKnife. bind finds each required view
 * by id in source and casts it into tvTime, tvSymptom or tvMsg, and unbind nulls all three.
 */
package com.bridarex.health.check.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CheckListHolder$$ViewBinder<T extends CheckListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the Java field tvTime rather than the tv_time resource id.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_symptom, "field 'tvSymptom'");
    target.tvSymptom = finder.castView(view, R.id.tv_symptom, "field 'tvSymptom'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvSymptom = null;
    target.tvMsg = null;
  }
}
