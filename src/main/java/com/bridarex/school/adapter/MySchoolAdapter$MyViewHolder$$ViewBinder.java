/*
 * Binds the school row holder's fields to views found by id in a row view, and clears them again.
 * bind must run before the holder's fields are used. It looks up each required view and casts it
 * to the field's type where the field is typed, and the field name in each description string
 * identifies the field if its view is missing. unbind sets all ten fields back to null, so the
 * holder no longer refers to the row's views.
 */
package com.bridarex.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class MySchoolAdapter$MyViewHolder$$ViewBinder<T extends com.bridarex.school.adapter.MySchoolAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.bridarex.R.id.iv_school_thumb, "field 'ivSchoolThumb'");
    target.ivSchoolThumb = finder.castView(view, com.bridarex.R.id.iv_school_thumb, "field 'ivSchoolThumb'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, com.bridarex.R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_class_info, "field 'tvClassInfo'");
    target.tvClassInfo = finder.castView(view, com.bridarex.R.id.tv_class_info, "field 'tvClassInfo'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, com.bridarex.R.id.tv_student_name, "field 'tvStudentName'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, com.bridarex.R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_my_round_school_status, "field 'tvSchoolStatus'");
    target.tvSchoolStatus = finder.castView(view, com.bridarex.R.id.tv_my_round_school_status, "field 'tvSchoolStatus'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_wait_confirm, "field 'tvWaitConfirm'");
    target.tvWaitConfirm = finder.castView(view, com.bridarex.R.id.tv_wait_confirm, "field 'tvWaitConfirm'");
    view = finder.findRequiredView(source, com.bridarex.R.id.divider_margin, "field 'dividerMargin'");
    // The two dividers and the red point are plain View fields, so they are assigned without a
    // cast.
    target.dividerMargin = view;
    view = finder.findRequiredView(source, com.bridarex.R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, com.bridarex.R.id.red_point, "field 'redPoint'");
    target.redPoint = view;
  }

  @Override
  public void unbind(T target) {
    // After this call, any use of the holder's fields throws NullPointerException until bind runs
    // again.
    target.ivSchoolThumb = null;
    target.tvSchoolName = null;
    target.tvClassInfo = null;
    target.tvStudentName = null;
    target.tvState = null;
    target.tvSchoolStatus = null;
    target.tvWaitConfirm = null;
    target.dividerMargin = null;
    target.divider = null;
    target.redPoint = null;
  }
}
