/*
 * Binds the fragment's recyclerView and refreshLayout fields to the views with the matching ids in
 * the given source, failing if either view is absent, and clears both fields on unbind.
 */
package com.bridarex.parent.find.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AuthorListFragment$$ViewBinder<T extends com.bridarex.parent.find.ui.fragment.AuthorListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");

    }


    /**
     * Nulls both view fields so the target keeps no references to views after unbinding.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
