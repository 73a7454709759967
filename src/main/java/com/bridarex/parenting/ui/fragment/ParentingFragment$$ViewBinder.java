/*
 * Binds the fragment's pull-to-refresh layout, load-more container and list view from the inflated
 * hierarchy into its fields, and clears them on unbind.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class ParentingFragment$$ViewBinder<T extends ParentingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up each id in source; the string names the field in the error raised
    // when the view is absent, and castView converts it to the field's type.
    view = (View) finder.findRequiredView(source, R.id.pf_refresh, "field 'pf_refresh'");
    target.pf_refresh = (PtrFrameLayout) finder.castView(view, R.id.pf_refresh, "field 'pf_refresh'");
    view = (View) finder.findRequiredView(source, R.id.lvc_loadmore, "field 'lvc_loadmore'");
    target.lvc_loadmore = (LoadMoreListViewContainer) finder.castView(view, R.id.lvc_loadmore, "field 'lvc_loadmore'");
    view = (View) finder.findRequiredView(source, R.id.lv_gv_parent, "field 'lv_gv_parent'");
    target.lv_gv_parent = (ListView) finder.castView(view, R.id.lv_gv_parent, "field 'lv_gv_parent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields drops the target's references to the old view hierarchy.
    target.pf_refresh = null;
    target.lvc_loadmore = null;
    target.lv_gv_parent = null;
  }
}
