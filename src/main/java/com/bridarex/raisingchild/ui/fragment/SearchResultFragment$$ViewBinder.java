/*
 * Binds SearchResultFragment's result ListView (R.id.ll_result) and its load-more wrapper
 * (R.id.loadmore_contrainer) from the layout. Each lookup fails if the view is absent or has
 * another type. unbind sets both fields back to null, so the fragment keeps no views after
 * release.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class SearchResultFragment$$ViewBinder<T extends com.bridarex.raisingchild.ui.fragment.SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_result, "field 'llResultList'");
    target.llResultList = (ListView) finder.castView(view, R.id.ll_result, "field 'llResultList'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
  }

  @Override
  public void unbind(T target) {
    target.llResultList = null;
    target.loadmoreContrainer = null;
  }
}
