/*
 * Wires each view field of BabyAlbumHolder to its view in the row layout, and releases those
 * fields again. bind resolves each resource id under source with findRequiredView, then castView
 * converts the found View to the type of the field it is stored in. The quoted field text is how
 * each call names the field in its error when a lookup or cast fails. unbind sets the same
 * nineteen fields back to null. bind must run before the holder reads any field, and after unbind
 * every field is null until bind runs again.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BabyAlbumHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.BabyAlbumHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field: find the required view, then cast and assign it. If a
   * lookup throws, the fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found View from findRequiredView
    // to castView.
    View view;
    view = finder.findRequiredView(source, R.id.baby_layout, "field 'babyLayout'");
    target.babyLayout = finder.castView(view, R.id.baby_layout, "field 'babyLayout'");
    // The container id album_layout_1 fills albumLayout, which has no numeric suffix, while
    // album_layout_2 fills albumLayout2.
    view = finder.findRequiredView(source, R.id.album_layout_1, "field 'albumLayout'");
    target.albumLayout = finder.castView(view, R.id.album_layout_1, "field 'albumLayout'");
    view = finder.findRequiredView(source, R.id.iv_avatar_pic, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.iv_avatar_pic, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.album_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.album_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.album_strengths, "field 'strengths'");
    target.strengths = finder.castView(view, R.id.album_strengths, "field 'strengths'");
    view = finder.findRequiredView(source, R.id.price_number_1, "field 'priceNumber1'");
    target.priceNumber1 = finder.castView(view, R.id.price_number_1, "field 'priceNumber1'");
    view = finder.findRequiredView(source, R.id.price_tag_1, "field 'priceTag1'");
    target.priceTag1 = finder.castView(view, R.id.price_tag_1, "field 'priceTag1'");
    view = finder.findRequiredView(source, R.id.price_pay_unit_1, "field 'priceUnit1'");
    target.priceUnit1 = finder.castView(view, R.id.price_pay_unit_1, "field 'priceUnit1'");
    view = finder.findRequiredView(source, R.id.album_type_1, "field 'albumType1'");
    target.albumType1 = finder.castView(view, R.id.album_type_1, "field 'albumType1'");
    view = finder.findRequiredView(source, R.id.price_number_2, "field 'priceNumber2'");
    target.priceNumber2 = finder.castView(view, R.id.price_number_2, "field 'priceNumber2'");
    view = finder.findRequiredView(source, R.id.price_tag_2, "field 'priceTag2'");
    target.priceTag2 = finder.castView(view, R.id.price_tag_2, "field 'priceTag2'");
    view = finder.findRequiredView(source, R.id.album_layout_2, "field 'albumLayout2'");
    target.albumLayout2 = finder.castView(view, R.id.album_layout_2, "field 'albumLayout2'");
    view = finder.findRequiredView(source, R.id.iv_avatar_pic_2, "field 'avatarImg2'");
    target.avatarImg2 = finder.castView(view, R.id.iv_avatar_pic_2, "field 'avatarImg2'");
    view = finder.findRequiredView(source, R.id.album_title_2, "field 'titleTv2'");
    target.titleTv2 = finder.castView(view, R.id.album_title_2, "field 'titleTv2'");
    view = finder.findRequiredView(source, R.id.album_strengths_2, "field 'strengths2'");
    target.strengths2 = finder.castView(view, R.id.album_strengths_2, "field 'strengths2'");
    view = finder.findRequiredView(source, R.id.price_pay_unit_2, "field 'priceUnit2'");
    target.priceUnit2 = finder.castView(view, R.id.price_pay_unit_2, "field 'priceUnit2'");
    view = finder.findRequiredView(source, R.id.album_type_2, "field 'albumType2'");
    target.albumType2 = finder.castView(view, R.id.album_type_2, "field 'albumType2'");
    // The two play-count labels are the last required views; the holder fills one for each card.
    view = finder.findRequiredView(source, R.id.tv_play_count_left, "field 'tv_play_count_left'");
    target.tv_play_count_left = finder.castView(view, R.id.tv_play_count_left, "field 'tv_play_count_left'");
    view = finder.findRequiredView(source, R.id.tv_play_count_right, "field 'tv_play_count_right'");
    target.tv_play_count_right = finder.castView(view, R.id.tv_play_count_right, "field 'tv_play_count_right'");
  }

  /**
   * Nulls exactly the fields bind assigned, which drops the holder's references to the bound
   * views; source and the views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.babyLayout = null;
    target.albumLayout = null;
    target.avatarImg = null;
    target.titleTv = null;
    target.strengths = null;
    target.priceNumber1 = null;
    target.priceTag1 = null;
    target.priceUnit1 = null;
    target.albumType1 = null;
    target.priceNumber2 = null;
    target.priceTag2 = null;
    target.albumLayout2 = null;
    target.avatarImg2 = null;
    target.titleTv2 = null;
    target.strengths2 = null;
    target.priceUnit2 = null;
    target.albumType2 = null;
    target.tv_play_count_left = null;
    target.tv_play_count_right = null;
  }
}
