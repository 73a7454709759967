/*
 * Creates the view holder for each row of a multi-type recycler list, choosing the holder class
 * from the integer view type, and tears a holder's view down when the list recycles it.
 */
package com.bridarex.school.adapter;

import android.view.ViewGroup;

import com.bridarex.school.adapter.viewholder.AddButtonHolder;
import com.bridarex.school.adapter.viewholder.AddFamilyHolder;
import com.bridarex.school.adapter.viewholder.AddTipsHolder;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class AddFamilyAdapter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // View types 1, 2 and 3 map to the family, tips and button holders. Any other value,
        // including 0, falls back to an empty holder, so a holder object is always returned.
        switch (viewType) {
            case 1:
                holder = new AddFamilyHolder(parent);
                break;
            case 2:
                holder = new AddTipsHolder(parent);
                break;
            case 3:
                holder = new AddButtonHolder(parent);
                break;
            default:
                holder = new EmptyViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs after the base class's recycling step, so every recycled holder gets destroyView
        // before it is bound again.
        holder.destroyView();
    }
}
