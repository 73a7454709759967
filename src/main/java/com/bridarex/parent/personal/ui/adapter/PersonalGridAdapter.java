/*
 * Recycler adapter that lays out ModelInfo entries in a grid, one PersonalGridHolder per cell.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.personal.ui.adapter.holder.PersonalGridHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class PersonalGridAdapter extends BaseRecyclerAdapter<ModelInfo,PersonalGridHolder> {
    @Override
    protected PersonalGridHolder createBaseViewHolder(ViewGroup parent) {
        return new PersonalGridHolder(parent);
    }
}
