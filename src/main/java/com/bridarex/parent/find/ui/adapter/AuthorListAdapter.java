/*
 * Multi-type list adapter that builds an AuthorListHolder for view type 10023 and passes every
 * other view type to the base adapter's own holder creation.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.holder.AuthorListHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class AuthorListAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 10023:
                // A new holder is created on each call; only this one type is handled here.
                holder = new AuthorListHolder(parent);
                break;
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return holder;
    }
}
