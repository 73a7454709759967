package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R.ViewIds;

public class TagTextPureViewHolder$$ViewBinder<T extends TagTextPureViewHolder> implements ButterKnife.ViewBinder<T> {
    public TagTextPureViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is declared as a plain View, so it is assigned without castView. The other
        // fields are cast to their declared widget type, which fails if the layout uses a
        // different class.
        target.topLine = (View) finder.findRequiredView(source, ViewIds.top_line_bigimg, "field 'topLine'");
        target.tvFromCourse = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_from_course, "field 'tvFromCourse'"), ViewIds.tv_from_course, "field 'tvFromCourse'");
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_article_title_bigimg, "field 'tvArticleTitle'"), ViewIds.tv_article_title_bigimg, "field 'tvArticleTitle'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_hot_tag, "field 'tvHotTag'"), ViewIds.tv_hot_tag, "field 'tvHotTag'");
        target.tvContentType = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.text_content_type, "field 'tvContentType'"), ViewIds.text_content_type, "field 'tvContentType'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_read_number, "field 'tvReadNumber'"), ViewIds.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_comment_number, "field 'tvCommentNumber'"), ViewIds.tv_comment_number, "field 'tvCommentNumber'");
        target.imgLike = (ImageView) finder.castView((View) finder.findRequiredView(source, ViewIds.img_like, "field 'imgLike'"), ViewIds.img_like, "field 'imgLike'");
        target.footLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, ViewIds.foot_layout, "field 'footLayout'"), ViewIds.foot_layout, "field 'footLayout'");
        target.tvMoreMedia = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_more_media, "field 'tvMoreMedia'"), ViewIds.tv_more_media, "field 'tvMoreMedia'");
        target.layoutFromCourse = (LinearLayout) finder.castView((View) finder.findRequiredView(source, ViewIds.layout_from_course, "field 'layoutFromCourse'"), ViewIds.layout_from_course, "field 'layoutFromCourse'");
        target.tvFromEnd = (TextView) finder.castView((View) finder.findRequiredView(source, ViewIds.tv_from_end, "field 'tvFromEnd'"), ViewIds.tv_from_end, "field 'tvFromEnd'");
    }

    /**
     * All twelve fields are set to null. The holder must not be updated after unbind, or the first
     * view access throws NullPointerException.
     */
    public void unbind(T target) {
        target.topLine = null;
        target.tvFromCourse = null;
        target.tvArticleTitle = null;
        target.tvHotTag = null;
        target.tvContentType = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.imgLike = null;
        target.footLayout = null;
        target.tvMoreMedia = null;
        target.layoutFromCourse = null;
        target.tvFromEnd = null;
    }
}
