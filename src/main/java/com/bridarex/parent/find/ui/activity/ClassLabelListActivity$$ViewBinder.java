/*
 * Wires the activity's three bound views. bind looks up each required view by its resource id in
 * the source and casts it into the matching field of the target. unbind sets those same fields
 * back to null so the activity stops holding the views.
 */
package com.bridarex.parent.find.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.parent.media.view.AudioFloatView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class ClassLabelListActivity$$ViewBinder<T extends ClassLabelListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when an id is absent, so all
        // three ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.floatView, "field 'audioFloatView'");
        target.audioFloatView = finder.castView(view, R.id.floatView, "field 'audioFloatView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.audioFloatView = null;
    }
}
