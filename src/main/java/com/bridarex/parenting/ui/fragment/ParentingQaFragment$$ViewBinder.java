/*
 * Binds three views from ParentingQaFragment's layout to its fields by resource id, and clears
 * them again. For each field, bind looks up a required view in source and casts it to the field's
 * type. The field name is passed along so that a failed lookup or cast can name the field it was
 * meant for.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.lorreza.ptr.PtrFrameLayout;

public class ParentingQaFragment$$ViewBinder<T extends ParentingQaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.llRecommend = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.ll_recommend,
        "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.pfl_recommend, "field 'mPtrFrameLayout'"), R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mFloatingActionButton = (FloatingButton) finder.castView((View) finder.findRequiredView(source, R.id.fab,
        "field 'mFloatingActionButton'"), R.id.fab, "field 'mFloatingActionButton'");
  }

  /**
   * Nulls the same three fields that bind set, so the fragment keeps no view references after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.llRecommend = null;
    target.mPtrFrameLayout = null;
    target.mFloatingActionButton = null;
  }
}
