/*
 * Lists GrowthGroupPhotoBean rows, each drawn by a HomePhotoGroupHolder built with the constant 1
 * as its second argument. All binding is left to the base adapter and that holder.
 */
package com.bridarex.parent.home.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.ui.adapter.holder.HomePhotoGroupHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class RecommUploadPhotoGroupAdapter extends BaseRecyclerAdapter<GrowthGroupPhotoBean, HomePhotoGroupHolder> {

    @Override
    protected HomePhotoGroupHolder createBaseViewHolder(ViewGroup parent) {
        return new HomePhotoGroupHolder(parent,1);
    }
}
