/*
 * Narrows the SimpleClickListener callback set to one abstract hook, onSimpleItemChildLongClick,
 * which a subclass implements. All other inherited hooks are emptied, so a call to
 * onItemHolderClick is the only one that reaches subclass code; the three other holder hooks,
 * long-click ones included, do nothing.
 */
package com.quatevex.ui.uibase.adapter.recycler.listener;

import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public abstract class OnItemChildLongClickListener<T, H extends BaseViewHolder> extends SimpleClickListener<T, H>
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

        // All four arguments are forwarded as received, with no position check or data lookup
        // here.
        onSimpleItemChildLongClick(baseViewHolder, data, v, position);
    }

    /**
     * Adapter-level callbacks are no-ops, so nothing here depends on the adapter instance passed
     * in.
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

    protected abstract void onSimpleItemChildLongClick(H baseViewHolder, T data, View v, int position);

}
