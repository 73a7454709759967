/*
 * Lists AlbumBean items, creating a new LabelListHolder for each holder the list asks for; all
 * binding is done in the holder.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.ui.adapter.holder.LabelListHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class ClassLabelListAdapter extends BaseRecyclerAdapter<AlbumBean,LabelListHolder> {

    @Override
    protected LabelListHolder createBaseViewHolder(ViewGroup viewGroup) {
        return new LabelListHolder(viewGroup);
    }
}
