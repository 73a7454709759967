/*
 * Binds the fragment's lrvDynamic field to the R.id.lrv_dynamic view of the inflated layout. The
 * lookup fails if that view is missing or is not an LRecyclerView. unbind sets the field back to
 * null, so the fragment no longer holds the view.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class PersonalHomepageImgTxtFragment$$ViewBinder<T extends com.bridarex.raisingchild.ui.fragment.PersonalHomepageImgTxtFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lrv_dynamic, "field 'lrvDynamic'");
    target.lrvDynamic = (LRecyclerView) finder.castView(view, R.id.lrv_dynamic, "field 'lrvDynamic'");
  }

  @Override
  public void unbind(T target) {
    target.lrvDynamic = null;
  }
}
