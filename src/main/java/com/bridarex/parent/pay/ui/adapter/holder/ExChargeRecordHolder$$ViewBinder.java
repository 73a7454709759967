/*
 * Binds ExChargeRecordHolder for ButterKnife. bind finds the title, name, time and amount views by
 * id in the source and casts them into the holder's TextView fields. unbind sets those same four
 * fields back to null.
 */
package com.bridarex.parent.pay.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ExChargeRecordHolder$$ViewBinder<T extends ExChargeRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.tv_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.tv_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.tv_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'txtAmount'");
    target.txtAmount = finder.castView(view, R.id.tv_amount, "field 'txtAmount'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtAmount = null;
  }
}
