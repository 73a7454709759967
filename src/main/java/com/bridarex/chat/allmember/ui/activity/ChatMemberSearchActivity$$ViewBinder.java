/*
 * Binds ChatMemberSearchActivity's views and clicks: bind looks up each id in the source, stores
 * the search field and clear icon on the target, and attaches debounced listeners that forward
 * taps to activity methods. unbind clears the two stored fields.
 */
package com.bridarex.chat.allmember.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ChatMemberSearchActivity$$ViewBinder<T extends ChatMemberSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookups fail with an exception if the id is absent from the inflated layout.
        view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
        // The clear icon is both stored and clickable, so its single lookup serves the field and
        // the listener.
        view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'searchClearImg' and method 'onClick'");
        target.searchClearImg = finder.castView(view, R.id.iv_search_clear, "field 'searchClearImg'");
        // The tapped view is passed on because onClick switches on the view id to tell the clear
        // icon from the search button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_layout, "method 'searchLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // search_view shares onClick with the clear icon and is told apart only by its id.
        view = finder.findRequiredView(source, R.id.search_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay attached to their views.
        target.searchEdit = null;
        target.searchClearImg = null;
    }
}
