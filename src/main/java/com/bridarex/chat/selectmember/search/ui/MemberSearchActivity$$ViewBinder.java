/*
 * Binder for MemberSearchActivity that assigns the search edit text and clear icon fields and
 * wires four click targets through DebouncingOnClickListener, so rapid repeat taps are collapsed.
 * The clear icon and the search_view button both route to onClick, which tells them apart by view
 * id, while search_layout and back go to their own no-argument methods.
 */
package com.bridarex.chat.selectmember.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class MemberSearchActivity$$ViewBinder<T extends MemberSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    // One lookup serves both the field assignment and the click listener for the clear icon.
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'searchClearImg' and method 'onClick'");
    target.searchClearImg = finder.castView(view, R.id.iv_search_clear, "field 'searchClearImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // search_layout is bound only for its click; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'searchLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay on their views.
    target.searchEdit = null;
    target.searchClearImg = null;
  }
}
