package com.bridarex.parent.find.ui.fragment;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Fills the fragment's three view fields from the inflated layout.
 */
public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
    	// Required views throw if the id is missing.
    	target.topLine = finder.findRequiredView(source, R.ViewIds.list_top_line, "field 'topLine'");
    	target.refreshLayout = finder.castView(finder.findRequiredView(source, R.ViewIds.refreshLayout, "field 'refreshLayout'"), R.ViewIds.refreshLayout, "field 'refreshLayout'");
    	target.mRecycleView = finder.castView(finder.findRequiredView(source, R.ViewIds.recyclerView, "field 'mRecycleView'"), R.ViewIds.recyclerView, "field 'mRecycleView'");
    }

    @Override
    public void unbind(T target) {
    	// Nulls the fields so the fragment holds no views after unbinding.
    	target.topLine = null;
    	target.refreshLayout = null;
    	target.mRecycleView = null;
    }
}
