/*
 * Binder for MemberSearchHistoryFragment that assigns the history block and its RecyclerView, and
 * routes taps on the clear-all text to clearHistory through a debouncing listener.
 */
package com.bridarex.chat.selectmember.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class MemberSearchHistoryFragment$$ViewBinder<T extends MemberSearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three ids are required, and a layout lacking any of them fails at bind time.
    view = finder.findRequiredView(source, R.id.ll_history_search, "field 'historySearchLayout'");
    target.historySearchLayout = finder.castView(view, R.id.ll_history_search, "field 'historySearchLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_history, "field 'historyRecyclerView'");
    target.historyRecyclerView = finder.castView(view, R.id.recycler_view_history, "field 'historyRecyclerView'");
    // The clear-all view is bound only for its click; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.tv_clear_history_all, "method 'clearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearHistory();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the two view fields; the clear-all listener stays on its view.
    target.historySearchLayout = null;
    target.historyRecyclerView = null;
  }
}
