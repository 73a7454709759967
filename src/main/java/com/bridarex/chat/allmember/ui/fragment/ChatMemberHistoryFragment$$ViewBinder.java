/*
 * Binds ChatMemberHistoryFragment's views: bind stores the history section and its list on the
 * target and routes debounced taps on the clear-all text to clearHistory. unbind nulls the two
 * view fields.
 */
package com.bridarex.chat.allmember.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ChatMemberHistoryFragment$$ViewBinder<T extends ChatMemberHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The section is kept so that it can be hidden when there is no history.
        view = finder.findRequiredView(source, R.id.ll_history_search, "field 'historySearchLayout'");
        target.historySearchLayout = finder.castView(view, R.id.ll_history_search, "field 'historySearchLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view_history, "field 'historyRecyclerView'");
        target.historyRecyclerView = finder.castView(view, R.id.recycler_view_history, "field 'historyRecyclerView'");
        // Only a listener is needed for the clear-all text, so no field stores that view.
        view = finder.findRequiredView(source, R.id.tv_clear_history_all, "method 'clearHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearHistory();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The clear-all listener stays attached to its view after unbind.
        target.historySearchLayout = null;
        target.historyRecyclerView = null;
    }
}
