/*
 * Binds the refresh layout and the photo-group list of a RecommUploadPhotoGroupActivity subclass
 * to its fields by resource id, and unbind clears both fields again.
 */
package com.bridarex.parent.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class RecommUploadPhotoGroupActivity$$ViewBinder<T extends com.bridarex.parent.home.ui.activity.RecommUploadPhotoGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids must match the @Bind annotations on the activity's fields, or the cast or the
    // required lookup fails during bind.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_photo_group, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_photo_group, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity's fields are null, so no code should use them once unbinding is
    // done.
    target.mSmartRefreshLayout = null;
    target.recyclerView = null;
  }
}
