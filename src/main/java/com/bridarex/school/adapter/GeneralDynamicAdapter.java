/*
 * Builds the list adapters for life records, school news and school activities. Each factory wraps
 * the data list and presenter in a builder and registers which view holder class serves each
 * integer type key. It then builds the base adapter and hands it, with the fragment, to the
 * concrete adapter it returns.
 */
package com.bridarex.school.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bridarex.model.ActivityInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.MsgInfo;
import com.bridarex.school.adapter.viewholder.ItemDefault;
import com.bridarex.school.adapter.viewholder.ItemOnlyChar;
import com.bridarex.school.adapter.viewholder.ItemPhy;
import com.bridarex.school.adapter.viewholder.ItemSchoolActivities;
import com.bridarex.school.adapter.viewholder.ItemSchoolNews;
import com.bridarex.school.adapter.viewholder.ItemWithImg;
import com.bridarex.school.adapter.viewholder.ItemWithVideo;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifePresenter;

import java.util.List;

public class GeneralDynamicAdapter {
    /**
     * @param datas
     * @param presenter
     */
    public static GrowthLifeAdapter getAdapter(Fragment context, List<LifeRecord> datas, @NonNull RecordLifePresenter presenter) {
        // The builder variable is declared raw, so the LifeRecord type parameter only applies to
        // the constructor call.
        RecordGrowthBaseAdapter.Builder builder = new RecordGrowthBaseAdapter.Builder<LifeRecord>(datas).setPresenter(presenter);
        // Type keys 3 to 7 each map to one holder class, which the base adapter is built with.
        builder.addType(3, ItemDefault.class);
        builder.addType(4, ItemOnlyChar.class);
        builder.addType(5, ItemWithImg.class);
        builder.addType(3, ItemDefault.class);
        builder.addType(7, ItemPhy.class);
        builder.addType(6, ItemWithVideo.class);
        return new GrowthLifeAdapter(context, builder.build());
    }

    /**
     * 园所
     *
     * @param datas
     * @param presenter
     */
    public static SchoolNewsAdapter getAdapter(Fragment context, List<MsgInfo> datas, @NonNull FunModelPresenter presenter) {
        // Both school adapters use SchoolNewsBaseAdapter's builder with a single holder under key
        // 4. Only the holder class and the wrapping adapter differ between this method and
        // getActivitiesAdapter.
        SchoolNewsBaseAdapter.Builder builder = new SchoolNewsBaseAdapter.Builder<MsgInfo>(datas).setPresenter(presenter);
        builder.addType(4, ItemSchoolNews.class);
        return new SchoolNewsAdapter(context, builder.build());
    }

    /**
     * 园所活动
     *
     * @param datas
     * @param presenter
     */
    public static SchoolActivitiesAdapter getActivitiesAdapter(Fragment context, List<ActivityInfo> datas, @NonNull FunModelPresenter presenter) {
        SchoolNewsBaseAdapter.Builder builder = new SchoolNewsBaseAdapter.Builder<ActivityInfo>(datas).setPresenter(presenter);
        builder.addType(4, ItemSchoolActivities.class);
        return new SchoolActivitiesAdapter(context, builder.build());
    }
}
