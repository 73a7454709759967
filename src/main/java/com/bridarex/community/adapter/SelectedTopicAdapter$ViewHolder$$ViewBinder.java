/*
 * Binds the five view fields of the topic-list row holder from a row view, and clears them again.
 * bind looks up each view by resource id as a required view, so a layout that lacks one fails with
 * the quoted field name in the message. unbind nulls the same five fields.
 */
package com.bridarex.community.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.bridarex.R;

public class SelectedTopicAdapter$ViewHolder$$ViewBinder<T extends SelectedTopicAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_topic_image, "field 'ivTopicImage'");
    target.ivTopicImage = finder.castView(view, R.id.iv_topic_image, "field 'ivTopicImage'");
    view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
    target.tvTopicTitle = finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    target.tvTopicDesc = finder.castView(view, R.id.tv_topic_desc, "field 'tvTopicDesc'");
    // No castView here, because the holder declares this field as a plain View, so the found view
    // is assigned as is.
    view = finder.findRequiredView(source, R.id.tv_child_line, "field 'tvChildLine'");
    target.tvChildLine = view;
    view = finder.findRequiredView(source, R.id.iv_icon_add, "field 'ivIconAdd'");
    target.ivIconAdd = finder.castView(view, R.id.iv_icon_add, "field 'ivIconAdd'");
  }

  @Override public void unbind(T target) {
    target.ivTopicImage = null;
    target.tvTopicTitle = null;
    target.tvTopicDesc = null;
    target.tvChildLine = null;
    target.ivIconAdd = null;
  }
}
