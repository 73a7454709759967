/*
 * Binds a list of AttendanceBean.BabyInfo items to rows through the base recycler adapter, with a
 * new GridHolder built against the given parent for each row.
 */
package com.bridarex.parent.schoolyard.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.bean.AttendanceBean;
import com.bridarex.parent.schoolyard.ui.adapter.holder.GridHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * 宝贝适配
 */
public class GridAdapter extends BaseRecyclerAdapter<AttendanceBean.BabyInfo, GridHolder> {
    @Override
    protected GridHolder createBaseViewHolder(ViewGroup parent) {
        return new GridHolder(parent);
    }
}
