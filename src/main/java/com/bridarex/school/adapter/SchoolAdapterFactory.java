/*
 * Builds the two school list adapters by filling a SchoolNewsBaseAdapter.Builder with the list,
 * the presenter and one item view class under type 4.
 */
package com.bridarex.school.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bridarex.model.ActivityInfo;
import com.bridarex.model.MsgInfo;
import com.bridarex.school.adapter.viewholder.ActivityItemView;
import com.bridarex.school.adapter.viewholder.NewsItemView;
import com.bridarex.school.presenter.SchoolFunPresenter;

import java.util.List;

public class SchoolAdapterFactory {

    /**
     * 获取新闻的展示
     */
    public static SchoolNewsAdapter createNewsAdapter(Fragment mContext, List<MsgInfo> list , @NonNull SchoolFunPresenter presenter) {
        // Type 4 must match getItemViewType, because both adapter subclasses return 4 for every
        // row; the raw Builder type skips the generic check between the list and the adapter.
        SchoolNewsBaseAdapter.Builder builder = new SchoolNewsBaseAdapter.Builder<>(list)
                .setPresenter(presenter)
                .addItemType(4, NewsItemView.class).build();
        return new SchoolNewsAdapter(mContext, builder);
    }


    /**
     * 获取活动
     */
    public static SchoolActivitiesAdapter createActivitiesAdapter(Fragment mContext, List<ActivityInfo> list , @NonNull SchoolFunPresenter presenter) {
        SchoolNewsBaseAdapter.Builder builder = new SchoolNewsBaseAdapter.Builder<>(list)
                .setPresenter(presenter)
                .addItemType(4, ActivityItemView.class).build();
        return new SchoolActivitiesAdapter(mContext, builder);
    }
}
