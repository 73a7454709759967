/*
 * Narrows the SimpleClickListener callback set to one abstract hook, onSimpleItemLongClick, which
 * a subclass implements. All other inherited hooks are emptied; only onItemHolderClick calls into
 * the subclass, while onItemHolderLongClick itself stays a no-op.
 */
package com.quatevex.ui.uibase.adapter.recycler.listener;

import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public abstract class OnItemLongClickListener<T, H extends BaseViewHolder> extends SimpleClickListener<T, H>
{
    @Override
    protected void onItemHolderChildClick(H baseViewHolder, T data, View v, int position) {

    }

    @Override
    protected void onItemHolderLongClick(H baseViewHolder, T data, View v, int position) {

    }

    @Override
    protected void onItemChildHolderLongClick(H baseViewHolder, T data, View v, int position) {

    }

    @Override
    protected void onItemHolderClick(H baseViewHolder, T data, View v, int position) {

        // Sole caller of onSimpleItemLongClick in this class; arguments pass through unchanged.
        onSimpleItemLongClick(baseViewHolder, data, v, position);
    }

    /**
     * The adapter-level callbacks are empty, so no event on this path reaches the subclass.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {

    }

    @Override
    public void onItemLongClick(BaseRecyclerAdapter adapter, View v, int position) {

    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View v, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseRecyclerAdapter adapter, View v, int position) {

    }

    protected abstract void onSimpleItemLongClick(H baseViewHolder, T data, View v, int position);

}
