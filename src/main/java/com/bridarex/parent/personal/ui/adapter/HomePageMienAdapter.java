/*
 * Recycler adapter that shows a list of image URL strings, one HomepageMienHolder per row.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.ui.adapter.holder.HomepageMienHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * desc ：最新展示图片适配
 */

public class HomePageMienAdapter extends BaseRecyclerAdapter<String, HomepageMienHolder> {

    @Override
    protected HomepageMienHolder createBaseViewHolder(ViewGroup parent) {
        // mContext comes from the base adapter and is passed to the holder.
        return new HomepageMienHolder(parent, mContext);
    }
}
