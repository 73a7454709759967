package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

/**
 * Binds lvFans from R.id.lv_fans and fails if that id is missing or has the wrong type.
 * unbind clears the field.
 */
public class OtherPersonalQaFragment$$ViewBinder<T extends OtherPersonalQaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans, "field 'lvFans'");
    target.lvFans = (LRecyclerView) finder.castView(view, R.id.lv_fans, "field 'lvFans'");
  }

  @Override public void unbind(T target) {
    target.lvFans = null;
  }
}
