/*
 * Attaches the thirteen view fields of a LabelListHolder to their views in the item layout, and
 * later detaches them. bind looks up each id under source through the ButterKnife Finder, requires
 * that it exists and casts it to the field's type. unbind resets the same fields to null.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import butterknife.ButterKnife;

import com.bridarex.R;

public class LabelListHolder$$ViewBinder<T extends LabelListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup throws if the id is not found under source, or if the view has a different type,
    // with the quoted field name in the message. Every one of these ids must therefore exist in
    // the layout the holder inflates.
    target.avatarImg = finder.castView(finder.findRequiredView(source, R.id.iv_avatar_pic, "field 'avatarImg'"), R.id.iv_avatar_pic, "field 'avatarImg'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    target.nickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'"), R.id.tv_nickname, "field 'nickName'");
    target.classTime = finder.castView(finder.findRequiredView(source, R.id.tv_class_time, "field 'classTime'"), R.id.tv_class_time, "field 'classTime'");
    target.alreadyBuy = finder.castView(finder.findRequiredView(source, R.id.tv_already_buy, "field 'alreadyBuy'"), R.id.tv_already_buy, "field 'alreadyBuy'");
    target.moneyDetailLayout = finder.castView(finder.findRequiredView(source, R.id.ll_money_details, "field 'moneyDetailLayout'"), R.id.ll_money_details, "field 'moneyDetailLayout'");
    target.moneyTv = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'moneyTv'"), R.id.tv_money, "field 'moneyTv'");
    target.oldMoneyLayout = finder.castView(finder.findRequiredView(source, R.id.rl_old_money, "field 'oldMoneyLayout'"), R.id.rl_old_money, "field 'oldMoneyLayout'");
    target.oldMoneyTv = finder.castView(finder.findRequiredView(source, R.id.tv_old_money, "field 'oldMoneyTv'"), R.id.tv_old_money, "field 'oldMoneyTv'");
    target.firstCouponImg = finder.castView(finder.findRequiredView(source, R.id.iv_first_coupon_icon, "field 'firstCouponImg'"), R.id.iv_first_coupon_icon, "field 'firstCouponImg'");
    target.albumType = finder.castView(finder.findRequiredView(source, R.id.album_type, "field 'albumType'"), R.id.album_type, "field 'albumType'");
    target.tv_play_count = finder.castView(finder.findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'"), R.id.tv_play_count, "field 'tv_play_count'");
    target.im_play_count_bg = finder.castView(finder.findRequiredView(source, R.id.im_play_count_bg, "field 'im_play_count_bg'"), R.id.im_play_count_bg, "field 'im_play_count_bg'");
  }

  @Override
  public void unbind(T target) {
    // updateView uses these fields without null checks, so it must not run on the holder after
    // this.
    target.avatarImg = null;
    target.titleTv = null;
    target.nickName = null;
    target.classTime = null;
    target.alreadyBuy = null;
    target.moneyDetailLayout = null;
    target.moneyTv = null;
    target.oldMoneyLayout = null;
    target.oldMoneyTv = null;
    target.firstCouponImg = null;
    target.albumType = null;
    target.tv_play_count = null;
    target.im_play_count_bg = null;
  }
}
