/*
 * Recycler adapter that lists DictItemBean entries for search selection, one SearchSelectHolder
 * per row.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.bean.DictItemBean;
import com.bridarex.parent.personal.ui.adapter.holder.SearchSelectHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class SearchSelectAdapter extends BaseRecyclerAdapter<DictItemBean, SearchSelectHolder> {

	@Override
	protected SearchSelectHolder createBaseViewHolder(ViewGroup parent) {
		return new SearchSelectHolder(parent);
	}
}
