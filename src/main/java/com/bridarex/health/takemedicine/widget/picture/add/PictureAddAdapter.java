/*
 * Binds a list of picture path strings to grid rows, creating a PictureAddHolder whenever the base
 * adapter needs a new view holder.
 */
package com.bridarex.health.takemedicine.widget.picture.add;

import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class PictureAddAdapter extends BaseRecyclerAdapter<String, PictureAddHolder> {

	@Override
	protected PictureAddHolder createBaseViewHolder(ViewGroup parent) {
		return new PictureAddHolder(parent);
	}
}
