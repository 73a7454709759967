/*
 * Copies views out of an inflated three-image article item into the matching fields of an
 * ArticleThreeImageViewHolder, and clears them again. A ButterKnife finder looks up each view by
 * resource id. bind must run before the holder's updateView reads any field. unbind nulls the same
 * seventeen fields so the holder no longer keeps the view tree alive.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ArticleThreeImageViewHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.ArticleThreeImageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id that is absent from the layout fails at
   * bind time. The quoted field name is what appears in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // topLine is declared as a plain View, so it is assigned directly. Every other field goes
    // through castView, which converts the found view to the field's declared widget type.
    target.topLine = finder.findRequiredView(source, R.id.top_line_threeimg, "field 'topLine'");
    target.tvArticleTitle = finder.castView(finder.findRequiredView(source, R.id.tv_article_title_threeimg, "field 'tvArticleTitle'"), R.id.tv_article_title_threeimg, "field 'tvArticleTitle'");
    target.imgFirst = finder.castView(finder.findRequiredView(source, R.id.img_first_threeimg_threeimg, "field 'imgFirst'"), R.id.img_first_threeimg_threeimg, "field 'imgFirst'");
    target.imgSecond = finder.castView(finder.findRequiredView(source, R.id.img_second_threeimg, "field 'imgSecond'"), R.id.img_second_threeimg, "field 'imgSecond'");
    target.imgThird = finder.castView(finder.findRequiredView(source, R.id.img_third_threeimg, "field 'imgThird'"), R.id.img_third_threeimg, "field 'imgThird'");
    target.imgAvatar = finder.castView(finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatarV = finder.castView(finder.findRequiredView(source, R.id.img_avatar_v, "field 'imgAvatarV'"), R.id.img_avatar_v, "field 'imgAvatarV'");
    target.tvAttention = finder.castView(finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'"), R.id.tv_attention, "field 'tvAttention'");
    target.tvAuthorName = finder.castView(finder.findRequiredView(source, R.id.tv_author_name, "field 'tvAuthorName'"), R.id.tv_author_name, "field 'tvAuthorName'");
    target.layoutAvart = finder.castView(finder.findRequiredView(source, R.id.layout_avart, "field 'layoutAvart'"), R.id.layout_avart, "field 'layoutAvart'");
    target.tvHotTag = finder.castView(finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'"), R.id.tv_hot_tag, "field 'tvHotTag'");
    target.tvReadNumber = finder.castView(finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNumber'"), R.id.tv_read_number, "field 'tvReadNumber'");
    target.tvCommentNumber = finder.castView(finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'"), R.id.tv_comment_number, "field 'tvCommentNumber'");
    target.imgAttentionIng = finder.castView(finder.findRequiredView(source, R.id.img_attention_ing, "field 'imgAttentionIng'"), R.id.img_attention_ing, "field 'imgAttentionIng'");
    target.imageLayout = finder.castView(finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'"), R.id.image_layout, "field 'imageLayout'");
    target.tvGeneralTag = finder.castView(finder.findRequiredView(source, R.id.tv_general_tag, "field 'tvGeneralTag'"), R.id.tv_general_tag, "field 'tvGeneralTag'");
    target.tvFindGrayTag = finder.castView(finder.findRequiredView(source, R.id.tv_find_gray_tag, "field 'tvFindGrayTag'"), R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order. After this call the holder must not
   * touch any of them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topLine = null;
    target.tvArticleTitle = null;
    target.imgFirst = null;
    target.imgSecond = null;
    target.imgThird = null;
    target.imgAvatar = null;
    target.imgAvatarV = null;
    target.tvAttention = null;
    target.tvAuthorName = null;
    target.layoutAvart = null;
    target.tvHotTag = null;
    target.tvReadNumber = null;
    target.tvCommentNumber = null;
    target.imgAttentionIng = null;
    target.imageLayout = null;
    target.tvGeneralTag = null;
    target.tvFindGrayTag = null;
  }
}
