/*
 * Binds and releases the recyclerView field of a MemberSearchResultFragment: bind looks the view
 * up by its id and casts it into the field, and unbind clears it.
 */
package com.bridarex.chat.selectmember.search.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MemberSearchResultFragment$$ViewBinder<T extends com.bridarex.chat.selectmember.search.ui.MemberSearchResultFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup, so a layout without this id fails here.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
