/*
 * Looks up the view with id state_layout in the source, assigns it to NetErrorHolder's stateLayout
 * through castView using the field's type, and clears that field on unbind.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;

public class NetErrorHolder$$ViewBinder<T extends NetErrorHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.stateLayout = null;
  }
}
