/*
 * Binds the fragment's two ToggleButton fields to the views tb_signin and tb_signout from the
 * layout, and sets both fields back to null in unbind.
 */
package com.bridarex.personal.msgtip.sign.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class SignTipFragment$$ViewBinder<T extends com.bridarex.personal.msgtip.sign.ui.fragment.SignTipFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the field description string
    // goes into that error.
    view = finder.findRequiredView(source, R.id.tb_signin, "field 'tbSignin'");
    target.tbSignin = finder.castView(view, R.id.tb_signin, "field 'tbSignin'");
    view = finder.findRequiredView(source, R.id.tb_signout, "field 'tbSignout'");
    target.tbSignout = finder.castView(view, R.id.tb_signout, "field 'tbSignout'");
  }

  @Override
  public void unbind(T target) {
    target.tbSignin = null;
    target.tbSignout = null;
  }
}
