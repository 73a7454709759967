/*
 * Binds SignMsgHolder's six TextView fields to views in its item layout and clears them again:
 * bind looks up each view by id, casts it and assigns the field, and unbind sets every field back
 * to null.
 */
package com.bridarex.remind.inter.sign.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class SignMsgHolder$$ViewBinder<T extends com.bridarex.remind.inter.sign.ui.holder.SignMsgHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted field name only
    // appears in that error's text.
    view = finder.findRequiredView(source, R.id.time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.studentName, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.studentName, "field 'tvStudentName'");
    view = finder.findRequiredView(source, R.id.signCard, "field 'tvSignCard'");
    target.tvSignCard = finder.castView(view, R.id.signCard, "field 'tvSignCard'");
    view = finder.findRequiredView(source, R.id.optUserName, "field 'tvOptUserName'");
    target.tvOptUserName = finder.castView(view, R.id.optUserName, "field 'tvOptUserName'");
    view = finder.findRequiredView(source, R.id.optReason, "field 'tvOptReason'");
    target.tvOptReason = finder.castView(view, R.id.optReason, "field 'tvOptReason'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views, so an updateView after unbind
    // would hit null fields.
    target.tvTime = null;
    target.tvTitle = null;
    target.tvStudentName = null;
    target.tvSignCard = null;
    target.tvOptUserName = null;
    target.tvOptReason = null;
  }
}
