package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TagTextPureViewHolder$$ViewBinder<T extends TagTextPureViewHolder> implements ButterKnife.ViewBinder<T> {
    public TagTextPureViewHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is declared as a plain View, so it is assigned without castView. The other
        // fields are cast to their declared widget type, which fails if the layout uses a
        // different class.
        target.topLine = (View) finder.findRequiredView(source, R.id.top_line_bigimg, "field 'topLine'");
        target.tvFromCourse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_from_course, "field 'tvFromCourse'"), R.id.tv_from_course, "field 'tvFromCourse'");
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_article_title_bigimg, "field 'tvArticleTitle'"), R.id.tv_article_title_bigimg, "field 'tvArticleTitle'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'"), R.id.tv_hot_tag, "field 'tvHotTag'");
        target.tvContentType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_content_type, "field 'tvContentType'"), R.id.text_content_type, "field 'tvContentType'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNumber'"), R.id.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'"), R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.imgLike = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_like, "field 'imgLike'"), R.id.img_like, "field 'imgLike'");
        target.footLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'"), R.id.foot_layout, "field 'footLayout'");
        target.tvMoreMedia = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more_media, "field 'tvMoreMedia'"), R.id.tv_more_media, "field 'tvMoreMedia'");
        target.layoutFromCourse = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_from_course, "field 'layoutFromCourse'"), R.id.layout_from_course, "field 'layoutFromCourse'");
        target.tvFromEnd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_from_end, "field 'tvFromEnd'"), R.id.tv_from_end, "field 'tvFromEnd'");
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
