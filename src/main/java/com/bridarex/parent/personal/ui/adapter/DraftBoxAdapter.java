/*
 * Recycler adapter for draft box items that inflates every row as a DraftImageHolder.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.personal.ui.adapter.holder.DraftImageHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * 描    述：草稿箱adapter
 */
public class DraftBoxAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        return new DraftImageHolder(parent);
    }
}
