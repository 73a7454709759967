/*
 * Narrows the SimpleClickListener callback set to one abstract hook, onSimpleItemChildClick, so a
 * subclass implements a single method. Every other inherited hook, holder-level or adapter-level,
 * is overridden with an empty body, so only onItemHolderClick reaches subclass code.
 */
package com.quatevex.ui.uibase.adapter.recycler.listener;

import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public abstract class OnItemChildClickListener<T, H extends BaseViewHolder> extends SimpleClickListener<T, H>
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

        // Holder, bound data, view and position pass through unchanged; this is the only route
        // into onSimpleItemChildClick here.
        onSimpleItemChildClick(baseViewHolder, data, v, position);
    }

    /**
     * The four adapter-level callbacks below are empty, so events delivered through them reach no
     * subclass code.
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

    protected abstract void onSimpleItemChildClick(H baseViewHolder, T data, View v, int position);

}
