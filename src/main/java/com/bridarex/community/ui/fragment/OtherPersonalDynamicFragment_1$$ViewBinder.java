/*
 * Binds rvDynamic in the target fragment to the view with id rv_dynamic, cast to LRecyclerView,
 * and sets that field back to null on unbind.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class OtherPersonalDynamicFragment_1$$ViewBinder<T extends OtherPersonalDynamicFragment_1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error if the view is missing.
    view = finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic'");
    target.rvDynamic = finder.<LRecyclerView>castView(view, R.id.rv_dynamic, "field 'rvDynamic'");
  }

  @Override
  public void unbind(T target) {
    target.rvDynamic = null;
  }
}
