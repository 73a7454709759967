/*
 * Connects the three views that LableListActivity marks with @Bind. bind looks up each required
 * view by its resource id in the source and casts it into the matching target field. unbind sets
 * the same three fields back to null.
 */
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
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView gets the field description so that a missing view can be reported by
        // field name; castView then converts the view to the field's declared type.
        target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'"), R.id.refreshLayout, "field 'mSmartRefreshLayout'");
        target.mRecycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'"), R.id.recyclerView, "field 'mRecycleView'");
        target.jz_video_view = (JZVideoPlayerStandardLifeRecord) finder.castView((View) finder.findRequiredView(source, R.id.jz_video_view, "field 'jz_video_view'"), R.id.jz_video_view, "field 'jz_video_view'");
    }

    @Override
    public void unbind(T target) {
        target.mSmartRefreshLayout = null;
        target.mRecycleView = null;
        target.jz_video_view = null;
    }
}
