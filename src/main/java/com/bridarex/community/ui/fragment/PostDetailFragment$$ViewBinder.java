/*
 * Binds the nine view fields of PostDetailFragment to views found by id in the given source, and
 * sets them back to null on unbind. Each field is looked up with findRequiredView and then cast to
 * its declared type with castView. The quoted field name is passed to the finder along with the
 * id. PostDetailFragment's initView reads these fields, so they need to be bound by the time it
 * runs.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PostDetailFragment$$ViewBinder<T extends PostDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root the finder searches, and target is the fragment that receives the views.
     * The fields are assigned directly, which works because they are package-private in
     * PostDetailFragment and this class is in the same package.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_post_comment, "field 'lvPostCommentView'");
        target.lvPostCommentView = finder.castView(view, R.id.lv_post_comment, "field 'lvPostCommentView'");
        view = finder.findRequiredView(source, R.id.lvc_post_comment, "field 'lvcPostCommentLayout'");
        target.lvcPostCommentLayout = finder.castView(view, R.id.lvc_post_comment, "field 'lvcPostCommentLayout'");
        view = finder.findRequiredView(source, R.id.fl_post_comment, "field 'flPostCommentLayout'");
        target.flPostCommentLayout = finder.castView(view, R.id.fl_post_comment, "field 'flPostCommentLayout'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
        target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view = finder.findRequiredView(source, R.id.rl_page_status, "field 'rlPageStatus'");
        target.rlPageStatus = finder.castView(view, R.id.rl_page_status, "field 'rlPageStatus'");
        view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
        target.ivStatusIcon = finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
        view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
        target.tvStatusMsg = finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
    }

    /**
     * Sets every bound field back to null so the fragment no longer holds its views. Any use of
     * these fields after this and before the next bind meets null.
     */
    @Override public void unbind(T target) {
        target.lvPostCommentView = null;
        target.lvcPostCommentLayout = null;
        target.flPostCommentLayout = null;
        target.tvComment = null;
        target.ivCollection = null;
        target.ivShare = null;
        target.rlPageStatus = null;
        target.ivStatusIcon = null;
        target.tvStatusMsg = null;
    }
}
