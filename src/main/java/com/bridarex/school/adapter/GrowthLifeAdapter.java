/*
 * Binds LifeRecord items through RecordGrowthBaseAdapter, using each record's dynamic type, read
 * from its dynamic info, as the row's view type.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;

import com.bridarex.model.LifeRecord;

public class GrowthLifeAdapter extends RecordGrowthBaseAdapter<LifeRecord> {


    public GrowthLifeAdapter(Fragment fragment, RecordGrowthBaseAdapter.ItemSource<LifeRecord> source) {
        super(fragment, source);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getDynamicInfo().getDynamicType();
    }
}
