/*
 * Copies the views with ids list_top_line, refreshLayout and recyclerView from the inflated layout
 * into the matching FollowFragment fields in bind, and clears those fields again in unbind.
 */
package com.bridarex.parent.find.ui.fragment;

import butterknife.ButterKnife;

import com.bridarex.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
    	// Each lookup passes the field name so a missing id can be reported against it; castView
    	// then gives the view the field's declared type.
    	target.topLine = finder.findRequiredView(source, R.id.list_top_line, "field 'topLine'");
    	target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    	target.mRecycleView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'"), R.id.recyclerView, "field 'mRecycleView'");
    }

    @Override
    public void unbind(T target) {
    	target.topLine = null;
    	target.refreshLayout = null;
    	target.mRecycleView = null;
    }
}
