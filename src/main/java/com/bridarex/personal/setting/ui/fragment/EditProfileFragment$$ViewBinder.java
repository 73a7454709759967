/*
 * Wires the fragment's toolbar and text field from the inflated layout into its fields on bind,
 * and nulls both on unbind so the fragment stops pointing at released views.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.ClearEditText;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tb_editprofile, "field 'tbTitle'");
    target.tbTitle = finder.castView(view, R.id.tb_editprofile, "field 'tbTitle'");
    view = finder.findRequiredView(source, R.id.edit_profile, "field 'editProfile'");
    target.editProfile = finder.castView(view, R.id.edit_profile, "field 'editProfile'");
  }

  @Override
  public void unbind(T target) {
    target.tbTitle = null;
    target.editProfile = null;
  }
}
