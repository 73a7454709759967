/*
 * Binds the layout's et_name view to the activity's nameEt field, and clears that field on unbind.
 */
package com.bridarex.parent.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChangeBabyNameActivity$$ViewBinder<T extends com.bridarex.parent.personal.ui.activity.ChangeBabyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when et_name is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.et_name, "field 'nameEt'");
  }

  @Override public void unbind(T target) {
    target.nameEt = null;
  }
}
