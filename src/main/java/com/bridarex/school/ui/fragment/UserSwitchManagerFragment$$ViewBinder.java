/*
 * Binds the family list and its swipe-to-refresh layout onto the administrator transfer fragment.
 * bind finds each required view by id, casts it and assigns the field.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UserSwitchManagerFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.UserSwitchManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when the required view is not found.
    view = finder.findRequiredView(source, R.id.view_family, "field 'mRcFamily'");
    target.mRcFamily = (RecyclerView) finder.castView(view, R.id.view_family, "field 'mRcFamily'");
    view = finder.findRequiredView(source, R.id.srl_family, "field 'mRefreshFamily'");
    target.mRefreshFamily = (SwipeRefreshLayout) finder.castView(view, R.id.srl_family, "field 'mRefreshFamily'");
  }

  @Override
  public void unbind(T target) {
    // Both fields go back to null, so the fragment no longer holds the views after unbinding.
    target.mRcFamily = null;
    target.mRefreshFamily = null;
  }
}
