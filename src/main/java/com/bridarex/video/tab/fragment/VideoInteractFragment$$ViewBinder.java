/*
 * Binds each view of VideoInteractFragment: it finds the view by id, casts it to the field's type
 * and assigns it to the target. Both the invite text and the heart area forward clicks to the same
 * target.onClick(View), which tells them apart by id. Every lookup is required, so a layout
 * missing any of these ids makes bind throw. unbind nulls all ten fields so the fragment holds no
 * views after its view is gone.
 */
package com.bridarex.video.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class VideoInteractFragment$$ViewBinder<T extends com.bridarex.video.tab.fragment.VideoInteractFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.babyName, "field 'babyName'");
    target.babyName = finder.castView(view, R.id.babyName, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.babyHeader, "field 'babyHeader'");
    target.babyHeader = finder.castView(view, R.id.babyHeader, "field 'babyHeader'");
    view = finder.findRequiredView(source, R.id.attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.ranking, "field 'tvRanking'");
    target.tvRanking = finder.castView(view, R.id.ranking, "field 'tvRanking'");
    view = finder.findRequiredView(source, R.id.invite, "field 'invite' and method 'onClick'");
    target.invite = finder.castView(view, R.id.invite, "field 'invite'");
    // Debounced, so a burst of taps on invite reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip_level, "field 'iv_vip_level'");
    target.iv_vip_level = finder.castView(view, R.id.iv_vip_level, "field 'iv_vip_level'");
    view = finder.findRequiredView(source, R.id.iv_family_level, "field 'iv_family_level'");
    target.iv_family_level = finder.castView(view, R.id.iv_family_level, "field 'iv_family_level'");
    view = finder.findRequiredView(source, R.id.viewClickHeart, "field 'viewClickHeart' and method 'onClick'");
    // Stored without a cast because the field is a plain View.
    target.viewClickHeart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.heartCount, "field 'heartCount'");
    target.heartCount = finder.castView(view, R.id.heartCount, "field 'heartCount'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.babyName = null;
    target.babyHeader = null;
    target.tvAttention = null;
    target.tvRanking = null;
    target.invite = null;
    target.iv_vip_level = null;
    target.iv_family_level = null;
    target.viewClickHeart = null;
    target.heartCount = null;
  }
}
