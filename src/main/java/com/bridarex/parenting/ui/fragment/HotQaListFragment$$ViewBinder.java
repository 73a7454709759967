/*
 * Binds the four views of a HotQaListFragment layout to the fragment's package-private fields and
 * clears them again. bind looks each id up with findRequiredView, then checks its type with
 * castView. The quoted field description goes into the error ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class HotQaListFragment$$ViewBinder<T extends HotQaListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = (ListView) finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFloatingActionButton'");
    target.mFloatingActionButton = (FloatingButton) finder.castView(view, R.id.fab, "field 'mFloatingActionButton'");
  }

  /**
   * Nulls exactly the four fields that bind set. Fragment code that can run after this, such as
   * the delayed auto refresh, tests them for null first.
   */
  @Override
  public void unbind(T target) {
    target.llRecommend = null;
    target.loadmoreContrainer = null;
    target.mPtrFrameLayout = null;
    target.mFloatingActionButton = null;
  }
}
