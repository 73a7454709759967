/*
 * News counterpart: every MsgInfo row reports view type 4, which createNewsAdapter maps to
 * NewsItemView.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;

import com.bridarex.model.MsgInfo;

public class SchoolNewsAdapter extends SchoolNewsBaseAdapter<MsgInfo> {


    public SchoolNewsAdapter(Fragment mContext, SchoolNewsBaseAdapter.Builder<MsgInfo> builder) {
        super(mContext, builder);
    }

    @Override
    public int getItemViewType(int i) {
        return 4;
    }
}
