/*
 * Binds ChatMemberResultFragment's result list into its recyclerView field on bind and clears that
 * field on unbind.
 */
package com.bridarex.chat.allmember.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ChatMemberResultFragment$$ViewBinder<T extends ChatMemberResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
