/*
 * Connects the fragment's seven layout-bound fields to their views. bind looks each view up by
 * resource ID in the given source and casts it to the field's type, and unbind clears the same
 * fields. findRequiredView fails when a view is absent, and the quoted field name identifies the
 * field in that error.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TopicListFragment$$ViewBinder<T extends TopicListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused, so each lookup must be followed by its own cast
        // before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.rl_page_status, "field 'rlPageStatus'");
        target.rlPageStatus = finder.castView(view, R.id.rl_page_status, "field 'rlPageStatus'");
        view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
        target.ivStatusIcon = finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
        view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
        target.tvStatusMsg = finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
        view = finder.findRequiredView(source, R.id.lv_topic, "field 'mLvTopic'");
        target.mLvTopic = finder.castView(view, R.id.lv_topic, "field 'mLvTopic'");
        view = finder.findRequiredView(source, R.id.loadmore_topic, "field 'mLoadmoreTopic'");
        target.mLoadmoreTopic = finder.castView(view, R.id.loadmore_topic, "field 'mLoadmoreTopic'");
        view = finder.findRequiredView(source, R.id.ptr_loadmore_topic, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = finder.castView(view, R.id.ptr_loadmore_topic, "field 'mPtrFrameLayout'");
        view = finder.findRequiredView(source, R.id.ll_addtopic_view, "field 'll_addtopic_view'");
        target.ll_addtopic_view = finder.castView(view, R.id.ll_addtopic_view, "field 'll_addtopic_view'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after the view is gone drops the fragment's references to old views.
        target.rlPageStatus = null;
        target.ivStatusIcon = null;
        target.tvStatusMsg = null;
        target.mLvTopic = null;
        target.mLoadmoreTopic = null;
        target.mPtrFrameLayout = null;
        target.ll_addtopic_view = null;
    }
}
