/*
 * Wires the views of one comment row into an EncyclopediaDetailAdapter.ViewHolder and releases
 * them again. bind looks up each field's view by resource id under the given source through
 * ButterKnife's Finder and casts it to the field's declared type. unbind sets the same nine fields
 * back to null. The adapter's ViewHolder constructor triggers the binding through
 * ButterKnife.bind, so every field is set before getView uses it.
 */
package com.bridarex.parenting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class EncyclopediaDetailAdapter$ViewHolder$$ViewBinder<T extends EncyclopediaDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from the row layout, and castView fails
        // when the view is not of the declared type. The quoted field description is what
        // ButterKnife puts in either error message.
        target.rlPostDetailView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_post_detail, "field 'rlPostDetailView'"), R.id.rl_post_detail, "field 'rlPostDetailView'");
        target.ivHeaderView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header, "field 'ivHeaderView'"), R.id.iv_header, "field 'ivHeaderView'");
        target.ivHeaderVipView = (CircleImageView) finder.castView((View) finder.findRequiredView(source,R.id.riv_header_vip, "field 'ivHeaderVipView'"), R.id.riv_header_vip, "field 'ivHeaderVipView'");
        target.tvNameView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvNameView'"), R.id.tv_name, "field 'tvNameView'");
        target.tvContentView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContentView'"), R.id.tv_content, "field 'tvContentView'");
        target.tvCommentTimeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTimeView'"), R.id.tv_comment_time, "field 'tvCommentTimeView'");
        target.tvCommentNumView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNumView'"), R.id.tv_comment_num, "field 'tvCommentNumView'");
        target.commentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,R.id.comment_layout, "field 'commentLayout'"), R.id.comment_layout, "field 'commentLayout'");
        target.mavMore = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mav_more, "field 'mavMore'"), R.id.mav_more, "field 'mavMore'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference lets the row views be released while the holder object itself
        // is still reachable.
        target.rlPostDetailView = null;
        target.ivHeaderView = null;
        target.ivHeaderVipView = null;
        target.tvNameView = null;
        target.tvContentView = null;
        target.tvCommentTimeView = null;
        target.tvCommentNumView = null;
        target.commentLayout = null;
        target.mavMore = null;
    }
}
