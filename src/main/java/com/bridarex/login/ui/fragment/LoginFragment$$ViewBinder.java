/*
 * Connects LoginFragment's view fields and click handlers to the views of its layout through
 * ButterKnife's Finder. bind looks up each id in source and casts the view into the matching field
 * on target. For each id that has a handler, it also installs a DebouncingOnClickListener that
 * calls the fragment method. unbind nulls the same ten fields, so bind must run before any of them
 * is read, and the fields are unusable after unbind.
 */
package com.bridarex.login.ui.fragment;

import android.view.View;

import com.bridarex.R;

public class LoginFragment$$ViewBinder<T extends com.bridarex.login.ui.fragment.LoginFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not present in source, and the description string names
   * the field or method in that failure. The single `view` variable is reused for every lookup, so
   * each setOnClickListener must come straight after its own lookup.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_account, "field 'userAccount'");
    target.userAccount = finder.castView(view, R.id.user_account, "field 'userAccount'");
    view = finder.findRequiredView(source, R.id.user_password, "field 'userPassword'");
    target.userPassword = finder.castView(view, R.id.user_password, "field 'userPassword'");
    view = finder.findRequiredView(source, R.id.login_content, "field 'loginContent' and method 'onLoginContentClick'");
    target.loginContent = finder.castView(view, R.id.login_content, "field 'loginContent'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted
    // its reset, so a quick double tap reaches onLoginContentClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onLoginContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.denglu_logo, "field 'mImgLogo'");
    target.mImgLogo = finder.castView(view, R.id.denglu_logo, "field 'mImgLogo'");
    view = finder.findRequiredView(source, R.id.new_register, "field 'mRegisterTv' and method 'onRegisterBtnClick'");
    target.mRegisterTv = finder.castView(view, R.id.new_register, "field 'mRegisterTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onRegisterBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.passwordEyeIv, "field 'mPasswordEyeIv' and method 'onPasswordEyeClick'");
    target.mPasswordEyeIv = finder.castView(view, R.id.passwordEyeIv, "field 'mPasswordEyeIv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onPasswordEyeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnChangeNet, "field 'btnChangeNet' and method 'clickChangeNet'");
    target.btnChangeNet = finder.castView(view, R.id.btnChangeNet, "field 'btnChangeNet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.clickChangeNet();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wxlogin, "field 'mLlWxlogin'");
    target.mLlWxlogin = finder.castView(view, R.id.ll_wxlogin, "field 'mLlWxlogin'");
    view = finder.findRequiredView(source, R.id.iv_agree_selected, "field 'ivAgree' and method 'onAgreeSelected'");
    target.ivAgree = finder.castView(view, R.id.iv_agree_selected, "field 'ivAgree'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onAgreeSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.ftv_agree_name, "field 'ftvAgreeName' and method 'onAgreeName'");
    target.ftvAgreeName = finder.castView(view, R.id.ftv_agree_name, "field 'ftvAgreeName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onAgreeName();
      }
    });
    // btn_login is tied only to a handler, so it is looked up but never cast or stored, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginBtnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onLoginBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_wx_login, "method 'onWxLoginBtnClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        // This is the only handler that receives the clicked view, because onWxLoginBtnClick
        // switches on its id.
        target.onWxLoginBtnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.retry_password, "method 'onRetryPasswordClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        target.onRetryPasswordClick();
      }
    });
  }

  /**
   * Clears the ten bound fields so the fragment stops referencing its views. The click listeners
   * stay on the views, and the three handler-only views are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.userAccount = null;
    target.userPassword = null;
    target.loginContent = null;
    target.mImgLogo = null;
    target.mRegisterTv = null;
    target.mPasswordEyeIv = null;
    target.btnChangeNet = null;
    target.mLlWxlogin = null;
    target.ivAgree = null;
    target.ftvAgreeName = null;
  }
}
