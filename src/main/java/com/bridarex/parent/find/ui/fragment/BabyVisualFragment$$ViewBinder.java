/*
 * Copies the three views the fragment uses from an inflated layout into its fields and nulls them
 * on unbind, so the fields hold views only between bind and unbind.
 */
package com.bridarex.parent.find.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class BabyVisualFragment$$ViewBinder<T extends BabyVisualFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
        view = finder.findRequiredView(source, R.id.list_top_line, "field 'topLine'");
        target.topLine = view;
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.mRecycleView = null;
        target.topLine = null;
    }
}
