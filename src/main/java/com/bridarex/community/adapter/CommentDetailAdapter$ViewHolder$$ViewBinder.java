/*
 * Lets ButterKnife fill the view fields of CommentDetailAdapter.ViewHolder. When the holder's
 * constructor calls ButterKnife.bind, bind looks up each view by its id in the row and casts it to
 * the field's type, and unbind clears every field again.
 */
package com.bridarex.community.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class CommentDetailAdapter$ViewHolder$$ViewBinder<T extends CommentDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field, taken from the description
        // string, if the row lacks that id, so each of these ids must exist in the
        // item_comment_detail layout the adapter inflates.
        target.ivHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'"), R.id.iv_header, "field 'ivHeader'");
        target.ivHeaderVipView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'ivHeaderVipView'"), R.id.riv_header_vip, "field 'ivHeaderVipView'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvCommentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'"), R.id.tv_comment_time, "field 'tvCommentTime'");
        target.tvCommentNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'"), R.id.tv_comment_num, "field 'tvCommentNum'");
        target.llTimeNum = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_time_num, "field 'llTimeNum'"), R.id.ll_time_num, "field 'llTimeNum'");
        // No cast is needed here because the field is a plain View.
        target.viewBottomLine = (View) finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.ivHeader = null;
        target.ivHeaderVipView = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvCommentTime = null;
        target.tvCommentNum = null;
        target.llTimeNum = null;
        target.viewBottomLine = null;
    }
}
