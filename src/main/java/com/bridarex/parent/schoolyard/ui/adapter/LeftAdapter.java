/*
 * Binds the usersystem BabyInfo list to rows through the base recycler adapter, with a new
 * LeftHolder built against the given parent for each row.
 */
package com.bridarex.parent.schoolyard.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.schoolyard.ui.adapter.holder.LeftHolder;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * 左侧适配
 */
public class LeftAdapter extends BaseRecyclerAdapter<BabyInfo, LeftHolder> {
    @Override
    protected LeftHolder createBaseViewHolder(ViewGroup parent) {
        return new LeftHolder(parent);
    }
}
