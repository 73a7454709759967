/*
 * Binds the fourteen view fields of an ArticleAroundViewHolder and releases them again, using
 * ButterKnife's ViewBinder contract. bind looks up each layout id in source through the given
 * Finder, and unbind clears the same fields, so both methods must change together whenever a bound
 * field is added or removed.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * The bound type T extends ArticleAroundViewHolder, so subclasses of the holder can reuse this
 * binder.
 */
public class ArticleAroundViewHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.ArticleAroundViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from source, and its message names the
        // field from the description string. topLine is declared as a plain View, so it needs no
        // castView.
        target.topLine = finder.findRequiredView(source,
                R.id.view_top_line_around, "field 'topLine'");
        // castView casts the found view to the field's declared type. The id and description are
        // passed again so that a failed cast also reports the same field.
        target.imgRightPhoto = finder.castView(finder.findRequiredView(source,
                R.id.img_right_photo_around, "field 'imgRightPhoto'"),
                R.id.img_right_photo_around, "field 'imgRightPhoto'");
        target.tvArticleTitle = finder.castView(finder.findRequiredView(source,
                R.id.tv_article_title_around, "field 'tvArticleTitle'"),
                R.id.tv_article_title_around, "field 'tvArticleTitle'");
        target.imgAvatarV = finder.castView(
                finder.findRequiredView(source,
                        R.id.img_avatar_v, "field 'imgAvatarV'"),
                R.id.img_avatar_v, "field 'imgAvatarV'");
        target.tvAttention = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_attention, "field 'tvAttention'"),
                R.id.tv_attention, "field 'tvAttention'");
        target.tvAuthorName = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_author_name, "field 'tvAuthorName'"),
                R.id.tv_author_name, "field 'tvAuthorName'");
        target.imgAvatar = finder.castView(
                finder.findRequiredView(source,
                        R.id.img_avatar, "field 'imgAvatar'"),
                R.id.img_avatar, "field 'imgAvatar'");
        target.layoutAvart = finder.castView(
                finder.findRequiredView(source,
                        R.id.layout_avart, "field 'layoutAvart'"),
                R.id.layout_avart, "field 'layoutAvart'");
        target.tvHotTag = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_hot_tag, "field 'tvHotTag'"),
                R.id.tv_hot_tag, "field 'tvHotTag'");
        target.tvReadNumber = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_read_number, "field 'tvReadNumber'"),
                R.id.tv_read_number, "field 'tvReadNumber'");
        target.tvCommentNumber = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_comment_number, "field 'tvCommentNumber'"),
                R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.imgAttIng = finder.castView(
                finder.findRequiredView(source,
                        R.id.img_attention_ing, "field 'imgAttIng'"),
                R.id.img_attention_ing, "field 'imgAttIng'");
        target.tvGeneralTag = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_general_tag, "field 'tvGeneralTag'"),
                R.id.tv_general_tag, "field 'tvGeneralTag'");
        target.tvFindGrayTag = finder.castView(
                finder.findRequiredView(source,
                        R.id.tv_find_gray_tag, "field 'tvFindGrayTag'"),
                R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
    }

    /**
     * Setting each field to null drops the holder's references to the bound views. A holder that
     * has been unbound must be bound again before any of these fields are used.
     */
    @Override
    public void unbind(T target) {
        target.topLine = null;
        target.imgRightPhoto = null;
        target.tvArticleTitle = null;
        target.imgAvatarV = null;
        target.tvAttention = null;
        target.tvAuthorName = null;
        target.imgAvatar = null;
        target.layoutAvart = null;
        target.tvHotTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.imgAttIng = null;
        target.tvGeneralTag = null;
        target.tvFindGrayTag = null;
    }
}
