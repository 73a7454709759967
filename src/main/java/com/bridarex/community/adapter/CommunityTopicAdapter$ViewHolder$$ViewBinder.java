/*
 * Binds and clears the five views of CommunityTopicAdapter.ViewHolder. bind looks each required
 * view up by id in the source; a missing id makes findRequiredView fail. Each view except
 * tvChildLine is cast to its field's type, and unbind nulls every field that bind set.
 */
package com.bridarex.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CommunityTopicAdapter$ViewHolder$$ViewBinder<T extends CommunityTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_topic_image, "field 'ivTopicImage'");
        target.ivTopicImage = (ImageView) finder.castView(view, R.id.iv_topic_image, "field 'ivTopicImage'");
        view = finder.findRequiredView(source, R.id.tv_topic_title, "field 'tvTopicTitle'");
        target.tvTopicTitle = (TextView) finder.castView(view, R.id.tv_topic_title, "field 'tvTopicTitle'");
        view = finder.findRequiredView(source, R.id.tv_topic_desc, "field 'tvTopicDesc'");
        target.tvTopicDesc = (TextView) finder.castView(view, R.id.tv_topic_desc, "field 'tvTopicDesc'");
        view = finder.findRequiredView(source, R.id.tv_child_line, "field 'tvChildLine'");
        // Declared as a plain View, so no cast is applied.
        target.tvChildLine = view;
        // Cast to LinearLayout to match the field's declared type; any other widget type at this
        // id makes castView fail.
        view = finder.findRequiredView(source, R.id.iv_icon_add, "field 'ivIconAdd'");
        target.ivIconAdd = (LinearLayout) finder.castView(view, R.id.iv_icon_add, "field 'ivIconAdd'");
    }

    @Override
    public void unbind(T target) {
        // Clears all five fields that bind set, so the holder no longer keeps the row's views
        // alive.
        target.ivTopicImage = null;
        target.tvTopicTitle = null;
        target.tvTopicDesc = null;
        target.tvChildLine = null;
        target.ivIconAdd = null;
    }
}
