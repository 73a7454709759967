/*
 * Binds DayOffBean rows for a RecyclerView: the base adapter holds the data, and each row's
 * DayOffViewHold is built from the parent group and the context saved by the constructor.
 */
package com.bridarex.dayoff_mvp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.ui.adapter.holder.DayOffViewHold;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class DayOffAdapter extends BaseRecyclerAdapter<DayOffBean, DayOffViewHold> {
	private Context context;

	public DayOffAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected DayOffViewHold createBaseViewHolder(ViewGroup viewGroup) {
		return new DayOffViewHold(viewGroup, context);
	}
}
