/*
 * Binds the top line and the two text fields of a WeeklyItemNormal holder to their views by id and
 * nulls them on unbind. findRequiredView makes a missing id fail at bind time, and castView
 * converts each text view to its field type.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class WeeklyItemNormal$$ViewBinder<T extends WeeklyItemNormal> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_top_line, "field 'itemTopLines'");
    target.itemTopLines = view;
    view = finder.findRequiredView(source, R.id.ftv_date_name, "field 'ftvDateName'");
    target.ftvDateName = finder.castView(view, R.id.ftv_date_name, "field 'ftvDateName'");
    view = finder.findRequiredView(source, R.id.ftv_subject_name, "field 'ftvSubjectName'");
    target.ftvSubjectName = finder.castView(view, R.id.ftv_subject_name, "field 'ftvSubjectName'");
  }

  @Override 
  public void unbind(T target) {
    target.itemTopLines = null;
    target.ftvDateName = null;
    target.ftvSubjectName = null;
  }
}
