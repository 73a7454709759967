/*
 * Wires LoginActivity's views and click handling for ButterKnife by looking each view up by id in
 * the given source, storing the ones the activity keeps as fields, and attaching click listeners.
 * Every listener forwards to the single target.onViewClicked, which tells the views apart by id.
 * bind must run before the activity touches any of these fields. unbind later clears the stored
 * fields.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the layout has no such id, and
    // castView converts the view to the field's declared type.
    target.etAccount = finder.castView(finder.<View>findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    target.etPwd = finder.castView(finder.<View>findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    View view;
    // One lookup serves both the field and the listener, so the same view object is stored and
    // made clickable.
    view = finder.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEyes' and method 'onViewClicked'");
    target.ivPwdEyes = finder.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEyes'");
    // The debouncing listener filters rapid repeated clicks before doClick reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only stored; it gets no click listener here.
    target.llWxlogin = finder.castView(finder.<View>findRequiredView(source, R.id.ll_wxlogin, "field 'llWxlogin'"), R.id.ll_wxlogin, "field 'llWxlogin'");
    view = finder.findRequiredView(source, R.id.iv_agree_selected, "field 'ivAgreeSelected' and method 'onViewClicked'");
    target.ivAgreeSelected = finder.castView(view, R.id.iv_agree_selected, "field 'ivAgreeSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_net, "field 'btnChangeNet' and method 'onViewClicked'");
    target.btnChangeNet = finder.castView(view, R.id.btn_change_net, "field 'btnChangeNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_content, "field 'loginContent' and method 'onViewClicked'");
    target.loginContent = finder.castView(view, R.id.login_content, "field 'loginContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here on are only made clickable and are not kept on the target, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_newuser_regist, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ftv_agree_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seven stored fields are nulled; listeners already attached to the views stay in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPwd = null;
    target.ivPwdEyes = null;
    target.llWxlogin = null;
    target.ivAgreeSelected = null;
    target.btnChangeNet = null;
    target.loginContent = null;
  }
}
