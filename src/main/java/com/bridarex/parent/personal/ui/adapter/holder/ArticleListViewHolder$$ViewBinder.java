/*
 * Connects an ArticleListViewHolder's seven view fields to views in its item layout. bind looks up
 * each id in the source view as a required view and casts it to the field's declared type; the
 * description string names the field in the error raised when a view is absent or of the wrong
 * type. unbind clears the same seven fields so the holder no longer refers to those views.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ArticleListViewHolder$$ViewBinder<T extends ArticleListViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // tvArticleTitle and tvTextTitle come from two different ids, tv_article_title_around and
        // tv_article_title, so the holder can show either one depending on its type.
        target.tvArticleTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_article_title_around, "field 'tvArticleTitle'"), R.id.tv_article_title_around, "field 'tvArticleTitle'");
        target.ivArticleImage = finder.castView((View) finder.findRequiredView(source, R.id.img_right_photo_around, "field 'ivArticleImage'"), R.id.img_right_photo_around, "field 'ivArticleImage'");
        target.tvHotTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'"), R.id.tv_hot_tag, "field 'tvHotTag'");
        target.tvContentType = finder.castView((View) finder.findRequiredView(source, R.id.text_content_type, "field 'tvContentType'"), R.id.text_content_type, "field 'tvContentType'");
        target.tvReadNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNum'"), R.id.tv_read_number, "field 'tvReadNum'");
        target.tvCommentNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNum'"), R.id.tv_comment_number, "field 'tvCommentNum'");
        target.tvTextTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_article_title, "field 'tvTextTitle'"), R.id.tv_article_title, "field 'tvTextTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvArticleTitle = null;
        target.ivArticleImage = null;
        target.tvHotTag = null;
        target.tvContentType = null;
        target.tvReadNum = null;
        target.tvCommentNum = null;
        target.tvTextTitle = null;
    }
}
