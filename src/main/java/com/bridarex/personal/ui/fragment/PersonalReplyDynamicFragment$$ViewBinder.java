/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and
 * clears them again when the view is torn down.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class PersonalReplyDynamicFragment$$ViewBinder<T extends PersonalReplyDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, so a layout without
    // any of these three ids cannot be bound.
    view = finder.findRequiredView(source, R.id.lv_dynamic, "field 'lvDynamic'");
    target.lvDynamic = (ListView) finder.castView(view, R.id.lv_dynamic, "field 'lvDynamic'");
    view = finder.findRequiredView(source, R.id.loadmore_dynamic, "field 'loadmoreDynamic'");
    target.loadmoreDynamic = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_dynamic, "field 'loadmoreDynamic'");
    view = finder.findRequiredView(source, R.id.ptr_dynamic, "field 'ptrDynamic'");
    target.ptrDynamic = (PtrFrameLayout) finder.castView(view, R.id.ptr_dynamic, "field 'ptrDynamic'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's posted runnables check these fields for null, so delayed work skips views
    // that are gone.
    target.lvDynamic = null;
    target.loadmoreDynamic = null;
    target.ptrDynamic = null;
  }
}
