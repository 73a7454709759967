package com.bridarex.school.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

/**
 * DESC：标签列表
 */

public class LableListActivity$$ViewBinder<T extends LableListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds the three views the layout must contain. A missing view fails with the field name
     * given here.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.ViewIds.refreshLayout, "field 'mSmartRefreshLayout'"), R.ViewIds.refreshLayout, "field 'mSmartRefreshLayout'");
        target.mRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.ViewIds.recyclerView, "field 'mRecycleView'"), R.ViewIds.recyclerView, "field 'mRecycleView'");
        target.jz_video_view = (JZVideoPlayerStandardLifeRecord) finder.castView((View) finder.findRequiredView(source, R.ViewIds.jz_video_view, "field 'jz_video_view'"), R.ViewIds.jz_video_view, "field 'jz_video_view'");
    }

    /**
     * Nulls the bound views so the activity stops referencing them after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mRecycleView = null;
        target.jz_video_view = null;
    }
}
