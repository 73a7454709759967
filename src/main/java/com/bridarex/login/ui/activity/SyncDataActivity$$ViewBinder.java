/*
 * ButterKnife view binder for SyncDataActivity: bind looks up three required views, casts them
 * into the activity's @Bind fields, and attaches a debounced click listener on syncdata_rl that
 * calls the activity's onClick(). unbind clears the three fields but leaves the click listener on
 * the view.
 */
package com.bridarex.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class SyncDataActivity$$ViewBinder<T extends com.bridarex.login.ui.activity.SyncDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.syncdata_progress, "field 'mSyncdataProgress'");
    target.mSyncdataProgress = finder.castView(view, R.id.syncdata_progress, "field 'mSyncdataProgress'");
    view = finder.findRequiredView(source, R.id.syncdata_fl, "field 'mSyncdataFl'");
    target.mSyncdataFl = finder.castView(view, R.id.syncdata_fl, "field 'mSyncdataFl'");
    view = finder.findRequiredView(source, R.id.ft_trip, "field 'mFtTrip'");
    target.mFtTrip = finder.castView(view, R.id.ft_trip, "field 'mFtTrip'");
    view = finder.findRequiredView(source, R.id.syncdata_rl, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSyncdataProgress = null;
    target.mSyncdataFl = null;
    target.mFtTrip = null;
  }
}
