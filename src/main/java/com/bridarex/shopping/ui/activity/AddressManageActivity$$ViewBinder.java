/*
 * Connects an AddressManageActivity to its inflated layout. bind looks up each required view by
 * id, casts it into the activity's package-visible fields, and attaches click listeners that call
 * the activity's two add-address handlers. unbind clears the four view fields so the activity no
 * longer holds them. bind has to run before any of those fields are used, and findRequiredView
 * fails when an id is missing from the layout.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_gv_parent, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_gv_parent, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.pfl_address, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_address, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    // empty_view is declared as a plain View, so it needs no cast.
    target.empty_view = view;
    view = finder.findRequiredView(source, R.id.add_new_address_empty, "method 'onAddAddressEmptyViewClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAddressEmptyViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onAddAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAddressClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.loadmoreContrainer = null;
    target.mPtrFrameLayout = null;
    target.empty_view = null;
  }
}
