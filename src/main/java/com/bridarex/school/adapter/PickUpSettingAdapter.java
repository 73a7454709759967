/*
 * Binds PickUpPerson records to rows of one layout through RecyclerAdapter, and hands each row's
 * views to an ItemPickUpPerson helper that also receives the click listener. setCanAdd switches
 * the row count to a fixed 5.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bridarex.R;
import com.bridarex.model.PickUpPerson;
import com.bridarex.school.adapter.viewholder.ItemPickUpPerson;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.ViewHolder;

import java.util.List;

public class PickUpSettingAdapter extends RecyclerAdapter<PickUpPerson> {

    private ItemPickUpPerson.OnClickListener listener;


    public void setOnClickListener(ItemPickUpPerson.OnClickListener listener) {
        this.listener = listener;
    }

    public PickUpSettingAdapter(Context mContext, @Nullable List<PickUpPerson> list) {
        super(mContext, list, new int[]{R.layout.layout_item_pick_up_member});
    }


    @Override
    protected void convert(ViewHolder holder, PickUpPerson item) {
        try {
            // A new helper is made on every bind and takes the listener set at that moment, so
            // setOnClickListener affects only rows bound afterwards; any exception while binding
            // is printed.
            ItemPickUpPerson item1 = new ItemPickUpPerson(context);
            item1.findViews(holder.getConvertView());
            item1.bindData(holder.getPosition(), holder.getConvertView(), item);
            item1.setClickListener(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isCanAdd;

    public void setCanAdd(boolean canAdd){
        this.isCanAdd = canAdd;
    }

    @Override
    public int getItemCount() {
        // With canAdd true the count is 5 whatever the data size, e.g. 2 people still give 5 rows;
        // otherwise it is the data size, or 0 when data is null.
        return isCanAdd ? 5 : (data != null ? data.size() : 0);
    }
}
