/*
 * Binds the permission-level list and its pull-to-refresh container onto the permission settings
 * fragment. bind finds each required view by id, casts it and assigns the field.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UserPermSettingFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.UserPermSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when the required view is not found.
    view = finder.findRequiredView(source, R.id.rv_perm_setting, "field 'mRvPerm'");
    target.mRvPerm = (RecyclerView) finder.castView(view, R.id.rv_perm_setting, "field 'mRvPerm'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the fragment's hold on the views after unbinding.
    target.mRvPerm = null;
    target.mRefreshLayout = null;
  }
}
