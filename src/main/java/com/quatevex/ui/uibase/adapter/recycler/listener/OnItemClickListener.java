/*
 * Narrows the SimpleClickListener callback set to one abstract hook, onSimpleItemClick, for
 * subclasses that only respond to a plain item click. Every other holder-level and adapter-level
 * hook is overridden to do nothing, so only onItemHolderClick invokes subclass code.
 */
package com.quatevex.ui.uibase.adapter.recycler.listener;

import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public abstract class OnItemClickListener<T, H extends BaseViewHolder> extends SimpleClickListener<T, H>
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

        // Forwards the holder, its bound data, the view and the position unchanged to the
        // subclass.
        onSimpleItemClick(baseViewHolder, data, v, position);
    }

    /**
     * Left empty so the adapter-level callbacks add no second call alongside the holder-level
     * route.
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

    protected abstract void onSimpleItemClick(H baseViewHolder, T data, View v, int position);

}
