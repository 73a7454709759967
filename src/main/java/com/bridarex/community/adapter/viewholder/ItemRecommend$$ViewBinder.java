/*
 * Connects the fifteen views of a recommended feed item to the matching fields of ItemRecommend
 * and releases them again. bind resolves each resource id against the source view with the
 * ButterKnife Finder, which fails with the quoted field description if the layout lacks that id.
 * It then casts the result to the field's declared type, and unbind sets the same fields back to
 * null. Several field names differ from their ids, so renaming a layout id means changing both
 * this line and the matching @Bind annotation in ItemRecommend.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundLinearLayout;

public class ItemRecommend$$ViewBinder<T extends ItemRecommend> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The cell root ll_cell_parent becomes llParent, which ItemRecommend uses as the click target
    // for the whole item.
    target.llParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'"), R.id.ll_cell_parent, "field 'llParent'");
    target.rivHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
    target.rivHeaderVip = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'"), R.id.riv_header_vip, "field 'rivHeaderVip'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvContent = (FeedContentSpanTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.nivImages = (NineImageView) finder.castView((View) finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'"), R.id.niv_images, "field 'nivImages'");
    target.tvZanTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_zan_total, "field 'tvZanTotal'"), R.id.tv_zan_total, "field 'tvZanTotal'");
    target.tvCommentTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_total, "field 'tvCommentTotal'"), R.id.tv_comment_total, "field 'tvCommentTotal'");
    target.tvShare = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'"), R.id.tv_share, "field 'tvShare'");
    target.llLike = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_like, "field 'llLike'"), R.id.ll_like, "field 'llLike'");
    // The like icon's id is bt_like while its field is likeImage; llLike, set on the line above,
    // is the clickable row around it.
    target.likeImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bt_like, "field 'likeImage'"), R.id.bt_like, "field 'likeImage'");
    // view_single_image is the one-picture view, shown instead of the nine-image grid when a post
    // has exactly one image with a size entry.
    target.singleImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_single_image, "field 'singleImageView'"), R.id.view_single_image, "field 'singleImageView'");
    target.rllAdsExpand = (RoundLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rll_ads_expand, "field 'rllAdsExpand'"), R.id.rll_ads_expand, "field 'rllAdsExpand'");
    target.llCommunitLine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'"), R.id.ll_communit_line, "field 'llCommunitLine'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the holder keeps no view references after
    // unbinding.
    target.llParent = null;
    target.rivHeader = null;
    target.rivHeaderVip = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.nivImages = null;
    target.tvZanTotal = null;
    target.tvCommentTotal = null;
    target.tvShare = null;
    target.llLike = null;
    target.likeImage = null;
    target.singleImageView = null;
    target.rllAdsExpand = null;
    target.llCommunitLine = null;
  }
}
