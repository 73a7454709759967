/*
 * Fills the holder's view fields by resource id and clears them again. bind looks up each of
 * fourteen views under the given source with findRequiredView, then casts it with castView to the
 * field's declared type; the label string names the field in any lookup error. unbind sets the
 * same fields back to null. bind must run before the holder reads its views, and after unbind they
 * must not be used again.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class ArticleBigImageViewHolder$$ViewBinder<T extends ArticleBigImageViewHolder> implements ButterKnife.ViewBinder<T> {
    public ArticleBigImageViewHolder$$ViewBinder() {
    }

    /**
     * Every view is required, so the layout passed as source must contain all fourteen ids or the
     * lookup fails. The order of the assignments does not matter, because each line only writes
     * its own field.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // topLine is declared as a plain View, so the found view is assigned directly without the
        // castView step that the typed fields get.
        target.topLine = (View) finder.findRequiredView(source, R.id.top_line_bigimg, "field \'topLine\'");
        target.tvArticleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_article_title_bigimg, "field \'tvArticleTitle\'"), R.id.tv_article_title_bigimg, "field \'tvArticleTitle\'");
        target.imgBig = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_big_bigimg, "field \'imgBig\'"), R.id.img_big_bigimg, "field \'imgBig\'");
        target.imgAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_avatar, "field \'imgAvatar\'"), R.id.img_avatar, "field \'imgAvatar\'");
        target.imgAvatarV = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_avatar_v, "field \'imgAvatarV\'"), R.id.img_avatar_v, "field \'imgAvatarV\'");
        target.tvAttention = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_attention, "field \'tvAttention\'"), R.id.tv_attention, "field \'tvAttention\'");
        target.tvAuthorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_author_name, "field \'tvAuthorName\'"), R.id.tv_author_name, "field \'tvAuthorName\'");
        target.layoutAvart = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_avart, "field \'layoutAvart\'"), R.id.layout_avart, "field \'layoutAvart\'");
        target.tvHotTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hot_tag, "field \'tvHotTag\'"), R.id.tv_hot_tag, "field \'tvHotTag\'");
        target.tvReadNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_read_number, "field \'tvReadNumber\'"), R.id.tv_read_number, "field \'tvReadNumber\'");
        target.tvCommentNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_number, "field \'tvCommentNumber\'"), R.id.tv_comment_number, "field \'tvCommentNumber\'");
        target.imgAttIng = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_attention_ing, "field \'imgAttIng\'"), R.id.img_attention_ing, "field \'imgAttIng\'");
        // The cast is to RoundTextView, so the view with this id in the layout must be that class
        // or a subclass of it.
        target.tvGeneralTag = (RoundTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_general_tag, "field \'tvGeneralTag\'"), R.id.tv_general_tag, "field \'tvGeneralTag\'");
        target.tvFindGrayTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'"), R.id.tv_find_gray_tag, "field \'tvFindGrayTag\'");
    }

    /**
     * Clears exactly the fields that bind set. layoutAttention is not among them, because the
     * holder looks it up itself.
     */
    public void unbind(T target) {
        target.topLine = null;
        target.tvArticleTitle = null;
        target.imgBig = null;
        target.imgAvatar = null;
        target.imgAvatarV = null;
        target.tvAttention = null;
        target.tvAuthorName = null;
        target.layoutAvart = null;
        target.tvHotTag = null;
        target.tvReadNumber = null;
        target.tvCommentNumber = null;
        target.imgAttIng = null;
        target.tvGeneralTag = null;
        target.tvFindGrayTag = null;
    }
}
