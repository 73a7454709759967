/*
 * Recycler adapter for day-off messages: BaseRecyclerAdapter holds the
 * DayOffMessageList.DayOffMessage items, and each row gets a DayOffMessageViewHold built from the
 * parent group and the context passed to the constructor.
 */
package com.bridarex.dayoff_mvp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.bridarex.dayoff_mvp.ui.adapter.holder.DayOffMessageViewHold;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class DayOffMessageAdapter extends BaseRecyclerAdapter<DayOffMessageList.DayOffMessage, DayOffMessageViewHold> {
	private Context context;

	public DayOffMessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected DayOffMessageViewHold createBaseViewHolder(ViewGroup group) {
		return new DayOffMessageViewHold(group, context);
	}
}
