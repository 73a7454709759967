/*
 * Looks up each view that PreviewVideoActivity binds, casts it into the matching field and
 * attaches debounced click listeners that forward to the activity's handlers. unbind clears the
 * field references again.
 */
package com.bridarex.parent.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PreviewVideoActivity$$ViewBinder<T extends PreviewVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    target.mVvPreviewvideo = finder.castView(view, R.id.vv_previewvideo, "field 'mVvPreviewvideo'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onClickVideoPlay'");
    target.video_play = finder.castView(view, R.id.video_play, "field 'video_play'");
    // The debouncing listener drops a second tap that comes before the first is dispatched, so
    // quick double taps do not restart playback twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickVideoPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.current, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.current, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.total, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.bottom_seek_progress, "field 'seekProgress'");
    target.seekProgress = finder.castView(view, R.id.bottom_seek_progress, "field 'seekProgress'");
    // iv_back and layout only get click listeners and no field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "method 'onClickLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickLayout();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mVvPreviewvideo = null;
    target.layout_bottom = null;
    target.video_play = null;
    target.currentTime = null;
    target.totalTime = null;
    target.seekProgress = null;
  }
}
