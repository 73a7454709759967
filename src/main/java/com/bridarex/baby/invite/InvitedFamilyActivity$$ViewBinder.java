package com.bridarex.baby.invite;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.school.ui.views.NoScrollGridView;
import com.bridarex.utils.JScrollView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.lorreza.ptr.PtrFrameLayout;

public class InvitedFamilyActivity$$ViewBinder<T extends com.bridarex.baby.invite.InvitedFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.ViewIds.tvTopMsg, "field 'tvTopMsg'");
    target.tvTopMsg = (FontTextView) finder.castView(view, R.ViewIds.tvTopMsg, "field 'tvTopMsg'");
    view = (View) finder.findRequiredView(source, R.ViewIds.tvTopInvite, "field 'tvTopInvite' and method 'tvTopInvite'");
    target.tvTopInvite = (Button) finder.castView(view, R.ViewIds.tvTopInvite, "field 'tvTopInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvTopInvite();
      }
    });
    view = (View) finder.findRequiredView(source, R.ViewIds.viewInvitedFamily, "field 'viewInvitedFamily'");
    target.viewInvitedFamily = (PtrFrameLayout) finder.castView(view, R.ViewIds.viewInvitedFamily, "field 'viewInvitedFamily'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewTopContent, "field 'viewTopContent'");
    target.viewTopContent = (FrameLayout) finder.castView(view, R.ViewIds.viewTopContent, "field 'viewTopContent'");
    view = (View) finder.findRequiredView(source, R.ViewIds.ivTopImage, "field 'ivTopImage'");
    target.ivTopImage = (ImageView) finder.castView(view, R.ViewIds.ivTopImage, "field 'ivTopImage'");
    view = (View) finder.findRequiredView(source, R.ViewIds.jScrollView, "field 'jScrollView'");
    target.jScrollView = (JScrollView) finder.castView(view, R.ViewIds.jScrollView, "field 'jScrollView'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewOneFamily, "field 'viewOneFamily'");
    target.viewOneFamily = (LinearLayout) finder.castView(view, R.ViewIds.viewOneFamily, "field 'viewOneFamily'");
    view = (View) finder.findRequiredView(source, R.ViewIds.scrollOneView, "field 'scrollOneView'");
    target.scrollOneView = (NoScrollGridView) finder.castView(view, R.ViewIds.scrollOneView, "field 'scrollOneView'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewTwoFamily, "field 'viewTwoFamily'");
    target.viewTwoFamily = (LinearLayout) finder.castView(view, R.ViewIds.viewTwoFamily, "field 'viewTwoFamily'");
    view = (View) finder.findRequiredView(source, R.ViewIds.scrollTwoView, "field 'scrollTwoView'");
    target.scrollTwoView = (NoScrollGridView) finder.castView(view, R.ViewIds.scrollTwoView, "field 'scrollTwoView'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewThreeFamily, "field 'viewThreeFamily'");
    target.viewThreeFamily = (LinearLayout) finder.castView(view, R.ViewIds.viewThreeFamily, "field 'viewThreeFamily'");
    view = (View) finder.findRequiredView(source, R.ViewIds.scrollThreeView, "field 'scrollThreeView'");
    target.scrollThreeView = (NoScrollGridView) finder.castView(view, R.ViewIds.scrollThreeView, "field 'scrollThreeView'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewSuccess, "field 'viewSuccess'");
    target.viewSuccess = (RelativeLayout) finder.castView(view, R.ViewIds.viewSuccess, "field 'viewSuccess'");
    view = (View) finder.findRequiredView(source, R.ViewIds.viewDefault, "field 'viewDefault'");
    target.viewDefault = (RelativeLayout) finder.castView(view, R.ViewIds.viewDefault, "field 'viewDefault'");
    view = (View) finder.findRequiredView(source, R.ViewIds.old_invite_head_layout, "field 'oldInviteHeadLayout'");
    target.oldInviteHeadLayout = view;
    view = (View) finder.findRequiredView(source, R.ViewIds.new_invite_head_layout, "field 'newInviteHeadLayout'");
    target.newInviteHeadLayout = view;
    view = (View) finder.findRequiredView(source, R.ViewIds.tv_invite_family, "field 'tvInviteFamily' and method 'tvNewTopInviteFamily'");
    target.tvInviteFamily = (FontTextView) finder.castView(view, R.ViewIds.tv_invite_family, "field 'tvInviteFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvNewTopInviteFamily();
      }
    });
    view = (View) finder.findRequiredView(source, R.ViewIds.tv_add_family, "field 'tvAddFamily' and method 'tvNewTopAddFamily'");
    target.tvAddFamily = (FontTextView) finder.castView(view, R.ViewIds.tv_add_family, "field 'tvAddFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.tvNewTopAddFamily();
      }
    });
    view = (View) finder.findRequiredView(source, R.ViewIds.iv_invite_wxshare_recommend, "field 'ivInviteWxShareRecommend'");
    target.ivInviteWxShareRecommend = (RoundTextView) finder.castView(view, R.ViewIds.iv_invite_wxshare_recommend, "field 'ivInviteWxShareRecommend'");
  }

  @Override public void unbind(T target) {
    target.tvTopMsg = null;
    target.tvTopInvite = null;
    target.viewInvitedFamily = null;
    target.viewTopContent = null;
    target.ivTopImage = null;
    target.jScrollView = null;
    target.viewOneFamily = null;
    target.scrollOneView = null;
    target.viewTwoFamily = null;
    target.scrollTwoView = null;
    target.viewThreeFamily = null;
    target.scrollThreeView = null;
    target.viewSuccess = null;
    target.viewDefault = null;
    target.oldInviteHeadLayout = null;
    target.newInviteHeadLayout = null;
    target.tvInviteFamily = null;
    target.tvAddFamily = null;
    target.ivInviteWxShareRecommend = null;
  }
}
