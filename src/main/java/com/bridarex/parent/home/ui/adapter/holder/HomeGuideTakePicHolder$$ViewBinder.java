/*
 * Connects HomeGuideTakePicHolder's five fields to the views with ids iv_photo, tv_title,
 * tv_content, iv_close and tv_upload. Each id is required and cast to the field's type. The quoted
 * field names label the errors raised when a view is missing or mistyped.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class HomeGuideTakePicHolder$$ViewBinder<T extends com.bridarex.parent.home.ui.adapter.holder.HomeGuideTakePicHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_photo, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'uploadTv'");
    target.uploadTv = finder.castView(view, R.id.tv_upload, "field 'uploadTv'");
  }

  /**
   * Nulls all five fields so the holder drops its references to the unbound layout's views.
   */
  @Override
  public void unbind(T target) {
    target.ivThumb = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivClose = null;
    target.uploadTv = null;
  }
}
