/*
 * Wires the two views of an AllTopicAdapter row holder: bind looks up each required view by its id
 * in the row and casts it into the matching holder field, and unbind sets both fields to null so
 * the holder no longer refers to them.
 */
package com.bridarex.raisingchild.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AllTopicAdapter$ViewHolder$$ViewBinder<T extends AllTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_topic_icon, "field 'viewTopicIcon'");
    target.viewTopicIcon = finder.castView(view, R.id.view_topic_icon, "field 'viewTopicIcon'");
    view = finder.findRequiredView(source, R.id.view_topic_name, "field 'viewTopicName'");
    target.viewTopicName = finder.castView(view, R.id.view_topic_name, "field 'viewTopicName'");
  }

  @Override public void unbind(T target) {
    target.viewTopicIcon = null;
    target.viewTopicName = null;
  }
}
