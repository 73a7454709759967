/*
 * Copies the required list view and state view from source into the fragment's fields by id,
 * failing if either is absent. unbind nulls both fields so they no longer refer to the old views.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class PersonalHomepageDynamicFragment$$ViewBinder<T extends PersonalHomepageDynamicFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails and reports the quoted field name when the id is missing from the
		// layout.
		target.lrvDynamic = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lrv_dynamic, "field 'lrvDynamic'"), R.id.lrv_dynamic, "field 'lrvDynamic'");
		target.mStateView = (StateView) finder.castView((View) finder.findRequiredView(source, R.id.stateView, "field 'mStateView'"), R.id.stateView, "field 'mStateView'");
	}

	@Override
	public void unbind(T target) {
		target.lrvDynamic = null;
		target.mStateView = null;
	}
}
