/*
 * Adapter for ActivityInfo rows that reports view type 4 for every row, the type that
 * createActivitiesAdapter maps to ActivityItemView.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;

import com.bridarex.model.ActivityInfo;

public class SchoolActivitiesAdapter extends SchoolNewsBaseAdapter<ActivityInfo> {


    public SchoolActivitiesAdapter(Fragment mContext, SchoolNewsBaseAdapter.Builder<ActivityInfo> builder) {
        super(mContext, builder);
    }

    @Override
    public int getItemViewType(int i) {
        return 4;
    }
}
