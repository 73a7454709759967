/*
 * Generated ButterKnife binder for VideoLiveFragment. bind looks up every annotated view in the
 * inflated layout, stores it in the matching fragment field and wires the clickable ones to the
 * fragment's single onClick handler. unbind later drops the stored references. bind must run on
 * the inflated view before the fragment touches any of these fields.
 */
package com.bridarex.video.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.video.live.videolist.loopwidge.PageLoopRecyclerView;
import com.calvorix.view.roundview.RoundTextView;

public class VideoLiveFragment$$ViewBinder<T extends VideoLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView call fails with the quoted description when the id is missing from
        // the layout, so every id used here must exist in the fragment's layout.
        target.mViewTool = finder.findRequiredView(source, R.id.tool, "field 'mViewTool'");
        View view1;
        view1 = finder.findRequiredView(source, R.id.fullScreen, "field 'mViewFullScreen' and method 'onClick'");
        target.mViewFullScreen = view1;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. All six click
        // targets forward to the same target.onClick, which tells them apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2;
        view2 = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
        // castView converts the found View to the field's declared type (TextView here) and
        // reports the same description if the cast fails.
        target.mTitleView = finder.castView(view2, R.id.title, "field 'mTitleView'");
        View view3;
        view3 = finder.findRequiredView(source, R.id.ic_feedback_normal, "field 'icFeedBackNormal' and method 'onClick'");
        target.icFeedBackNormal = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view4;
        view4 = finder.findRequiredView(source, R.id.ic_feedback_full, "field 'icFeedBackFull' and method 'onClick'");
        target.icFeedBackFull = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view5;
        view5 = finder.findRequiredView(source, R.id.recyclerView, "field 'mLoopRecyclerView'");
        target.mLoopRecyclerView = finder.castView(view5, R.id.recyclerView, "field 'mLoopRecyclerView'");
        target.floatBar = finder.findRequiredView(source, R.id.float_bar, "field 'floatBar'");
        View view6;
        view6 = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view6, R.id.status, "field 'status'");
        View view7;
        // back, previous and next are bound only for clicks and no field keeps them, so the
        // fragment reaches previous and next through mViewTool.findViewById.
        view7 = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view8;
        view8 = finder.findRequiredView(source, R.id.previous, "method 'onClick'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view9;
        view9 = finder.findRequiredView(source, R.id.next, "method 'onClick'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mViewTool = null;
        target.mViewFullScreen = null;
        target.mTitleView = null;
        target.icFeedBackNormal = null;
        target.icFeedBackFull = null;
        target.mLoopRecyclerView = null;
        target.floatBar = null;
        target.status = null;
    }
}
