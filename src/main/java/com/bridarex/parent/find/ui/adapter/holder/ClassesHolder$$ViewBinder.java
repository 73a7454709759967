/*
 * Connects the view fields of a ClassesHolder to views found by resource id in a source, and
 * releases them again. bind looks up each id with findRequiredView and, for typed fields, converts
 * the result with castView. unbind sets the same fields back to null. Both methods must stay in
 * step with the @Bind fields declared in ClassesHolder, so a field added there needs an entry in
 * each method.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * The type parameter lets one binder fill ClassesHolder or any subclass, since it only writes
 * fields declared on ClassesHolder.
 */
public class ClassesHolder$$ViewBinder<T extends ClassesHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.avatarImg = finder.castView((View) finder
                .findRequiredView(source, R.id.iv_avatar_pic, "field 'avatarImg'"), R.id.iv_avatar_pic,
                "field 'avatarImg'");
        target.titleTv = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        target.nickName = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_nickname, "field 'nickName'"), R.id.tv_nickname,
                "field 'nickName'");
        target.classTime = finder.castView((View) finder
                        .findRequiredView(source, R.id.tv_class_time, "field 'classTime'"),
                R.id.tv_class_time, "field 'classTime'");

        target.alreadyBuy = finder.castView((View) finder
                        .findRequiredView(source, R.id.tv_already_buy, "field 'alreadyBuy'"),
                R.id.tv_already_buy, "field 'alreadyBuy'");
        target.moneyTv = finder.castView((View) finder
                .findRequiredView(source, R.id.tv_money, "field 'moneyTv'"), R.id.tv_money,
                "field 'moneyTv'");
        target.moneyDetailLayout = finder.castView((View) finder
                        .findRequiredView(source, R.id.ll_money_details, "field 'moneyDetailLayout'"),
                R.id.ll_money_details, "field 'moneyDetailLayout'");

        target.oldMoneyLayout = finder.castView((View) finder
                        .findRequiredView(source, R.id.rl_old_money, "field 'oldMoneyLayout'"),
                R.id.rl_old_money, "field 'oldMoneyLayout'");

        target.oldMoneyTv = finder.castView((View) finder
                        .findRequiredView(source, R.id.tv_old_money, "field 'oldMoneyTv'"),
                R.id.tv_old_money, "field 'oldMoneyTv'");

        target.firstCouponImg = finder.castView((View) finder
                        .findRequiredView(source, R.id.iv_first_coupon_icon, "field 'firstCouponImg'"),
                R.id.iv_first_coupon_icon, "field 'firstCouponImg'");
        target.albumType = finder.castView((View) finder
                .findRequiredView(source, R.id.album_type, "field 'albumType'"),
                R.id.album_type, "field 'albumType'");
        // bottomSpace is declared as a plain View, so it is assigned from findRequiredView with a
        // plain cast and no castView step.
        target.bottomSpace = (View) finder.findRequiredView(source, R.id.class_bottom_space, "field 'bottomSpace'");


        target.tv_play_count = finder.castView((View) finder
                        .findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'"),
                R.id.tv_play_count, "field 'tv_play_count'");

        target.im_play_count_bg = finder.castView((View) finder
                        .findRequiredView(source, R.id.im_play_count_bg, "field 'im_play_count_bg'"),
                R.id.im_play_count_bg, "field 'im_play_count_bg'");

    }

    @Override
    public void unbind(T target) {
        target.avatarImg = null;
        target.titleTv = null;
        target.nickName = null;
        target.classTime = null;
        target.alreadyBuy = null;
        target.moneyTv = null;
        target.moneyDetailLayout = null;
        target.oldMoneyLayout=null;
        target.oldMoneyTv=null;
        target.firstCouponImg=null;
        target.albumType = null;
        target.bottomSpace = null;

        target.tv_play_count = null;
        target.im_play_count_bg = null;


    }
}
