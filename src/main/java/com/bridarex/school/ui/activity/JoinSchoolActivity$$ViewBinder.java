/*
 * Fills JoinSchoolActivity's four view fields from source by resource id, casting each to its
 * field type; unbind sets the same four fields back to null.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class JoinSchoolActivity$$ViewBinder<T extends JoinSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not found, so each
    // of these ids has to exist in the layout.
    view = finder.findRequiredView(source, R.id.input_school_id, "field 'editSchoolId'");
    target.editSchoolId = (EditText) finder.castView(view, R.id.input_school_id, "field 'editSchoolId'");
    view = finder.findRequiredView(source, R.id.icon_scan, "field 'iconScan'");
    // iconScan is declared as a plain View, so it needs no cast.
    target.iconScan = view;
    view = finder.findRequiredView(source, R.id.tv_assist, "field 'tvAssist'");
    target.tvAssist = (TextView) finder.castView(view, R.id.tv_assist, "field 'tvAssist'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    target.editSchoolId = null;
    target.iconScan = null;
    target.tvAssist = null;
    target.btnNext = null;
  }
}
