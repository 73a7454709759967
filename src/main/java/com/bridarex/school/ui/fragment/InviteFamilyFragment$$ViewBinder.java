/*
 * Puts the views of an InviteFamilyFragment layout into its fields and sends taps on the status
 * text to clickRight. unbind clears the same fields afterwards. bind looks up each id in source
 * through the finder and casts the view to the field's type. If a view is absent, ButterKnife's
 * findRequiredView throws. unbind nulls all ten fields bind filled, so the fragment holds no views
 * after teardown.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class InviteFamilyFragment$$ViewBinder<T extends InviteFamilyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text is not used for the lookup. It names the field only in the error
        // ButterKnife raises when the view is missing or has the wrong type.
        target.mFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.fl_invite_family, "field 'mFrameLayout'"), R.id.fl_invite_family, "field 'mFrameLayout'");
        target.mLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.fl_invite, "field 'mLinearLayout'"), R.id.fl_invite, "field 'mLinearLayout'");
        target.mIvTipImgView = finder.castView((View) finder.findRequiredView(source, R.id.iv_tips_top, "field 'mIvTipImgView'"), R.id.iv_tips_top, "field 'mIvTipImgView'");
        target.mTvTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
        target.mBtnInvite = finder.castView((View) finder.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite'"), R.id.btn_invite, "field 'mBtnInvite'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.sv_family, "field 'mScrollView'"), R.id.sv_family, "field 'mScrollView'");
        target.mInvitedFamilyGridView = finder.castView((View) finder.findRequiredView(source, R.id.sgv_invited_family, "field 'mInvitedFamilyGridView'"), R.id.sgv_invited_family, "field 'mInvitedFamilyGridView'");
        target.llInviteFamily = finder.castView((View) finder.findRequiredView(source, R.id.ll_invite_family, "field 'llInviteFamily'"), R.id.ll_invite_family, "field 'llInviteFamily'");
        target.mTypeFamilyGridView = finder.castView((View) finder.findRequiredView(source, R.id.sgv_no_family, "field 'mTypeFamilyGridView'"), R.id.sgv_no_family, "field 'mTypeFamilyGridView'");
        View view;
        // statusTv is found once, and that one view both fills the field and gets the click
        // listener, so the description names both the field and the method.
        view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'clickRight'");
        target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
        // ButterKnife's DebouncingOnClickListener ignores taps that arrive before the current
        // click has been handled, so a quick double tap reaches clickRight once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRight();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must match the set bind fills. A view added in bind needs its
        // null here as well.
        target.mFrameLayout = null;
        target.mLinearLayout = null;
        target.mIvTipImgView = null;
        target.mTvTips = null;
        target.mBtnInvite = null;
        target.mScrollView = null;
        target.mInvitedFamilyGridView = null;
        target.llInviteFamily = null;
        target.mTypeFamilyGridView = null;
        target.statusTv = null;
    }
}
