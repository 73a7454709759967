/*
 * Lists albums in a single-type list; every AlbumBean row is created as a VisuallListHolder, which
 * binds the data with the base adapter.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.ui.adapter.holder.VisuallListHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * @des  专辑列表
 */
public class VisualListAdapter extends BaseRecyclerAdapter<AlbumBean,VisuallListHolder> {

    @Override
    protected VisuallListHolder createBaseViewHolder(ViewGroup parent) {
        return new VisuallListHolder(parent);
    }
}
