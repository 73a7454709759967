/*
 * Recycler adapter for the user's collected items that builds every row with MyCollectListHolder.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.ui.adapter.holder.MyCollectListHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 描    述：我的收藏列表
 */
public class MyCollectListAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses the same holder.
        return new MyCollectListHolder(parent);
    }
}
