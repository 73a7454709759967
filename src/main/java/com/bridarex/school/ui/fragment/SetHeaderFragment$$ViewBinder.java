/*
 * Binds the two views of the avatar-setting screen onto its fragment fields. bind looks up each
 * one by id as a required view, casts it to the field's type and assigns it.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class SetHeaderFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.SetHeaderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeaderView'");
    target.rivHeaderView = (RoundedImageView) finder.castView(view, R.id.riv_header, "field 'rivHeaderView'");
    view = finder.findRequiredView(source, R.id.tb_setheader, "field 'tbTitle'");
    target.tbTitle = (ToolBarView) finder.castView(view, R.id.tb_setheader, "field 'tbTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references lets the views be released once the fragment's view is gone.
    target.rivHeaderView = null;
    target.tbTitle = null;
  }
}
