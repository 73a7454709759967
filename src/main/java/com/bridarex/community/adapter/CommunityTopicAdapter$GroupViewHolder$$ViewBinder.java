/*
 * Binds and clears the three views of CommunityTopicAdapter.GroupViewHolder. bind finds each
 * required view by id in the source and casts it to the field's type, and unbind sets the same
 * three fields back to null.
 */
package com.bridarex.community.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CommunityTopicAdapter$GroupViewHolder$$ViewBinder<T extends CommunityTopicAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tvGroupLine is declared as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.tv_group_line, "field 'tvGroupLine'");
        target.tvGroupLine = view;
        view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
        target.tvTypeName = (TextView) finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
        view = finder.findRequiredView(source, R.id.ll_item_topic, "field 'llItemTopic'");
        target.llItemTopic = (LinearLayout) finder.castView(view, R.id.ll_item_topic, "field 'llItemTopic'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the holder stop keeping the row's views alive.
        target.tvGroupLine = null;
        target.tvTypeName = null;
        target.llItemTopic = null;
    }
}
