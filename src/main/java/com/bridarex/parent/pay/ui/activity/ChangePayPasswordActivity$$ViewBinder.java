/*
 * Binds the pay-password screen's views onto the activity's fields and sends clicks on the two
 * buttons to the activity's onClick. unbind clears those same fields again. bind has to run before
 * the activity reads any of these fields, because until then they are still null.
 */
package com.bridarex.parent.pay.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ChangePayPasswordActivity$$ViewBinder<T extends ChangePayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.bt_getCode, "field 'bt_getCode' and method 'onClick'");
    target.bt_getCode = finder.castView(view, R.id.bt_getCode, "field 'bt_getCode'");
    // The debouncing listener drops repeat clicks that arrive before the first one is handled. It
    // passes the clicked view on to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_ppw, "field 'btn_change_ppw' and method 'onClick'");
    target.btn_change_ppw = finder.castView(view, R.id.btn_change_ppw, "field 'btn_change_ppw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The text fields and layouts are bound only as fields and get no click handling.
    target.et_retrievepwd_code = finder.castView(finder.findRequiredView(source, R.id.et_retrievepwd_code, "field 'et_retrievepwd_code'"), R.id.et_retrievepwd_code, "field 'et_retrievepwd_code'");
    target.et_newppw = finder.castView(finder.findRequiredView(source, R.id.et_newppw, "field 'et_newppw'"), R.id.et_newppw, "field 'et_newppw'");
    target.et_newppw_once = finder.castView(finder.findRequiredView(source, R.id.et_newppw_once, "field 'et_newppw_once'"), R.id.et_newppw_once, "field 'et_newppw_once'");
    target.et_oldppw = finder.castView(finder.findRequiredView(source, R.id.et_oldppw, "field 'et_oldppw'"), R.id.et_oldppw, "field 'et_oldppw'");
    target.rel_changeppw = finder.castView(finder.findRequiredView(source, R.id.rel_changeppw, "field 'rel_changeppw'"), R.id.rel_changeppw, "field 'rel_changeppw'");
    target.rel_forgetppw = finder.castView(finder.findRequiredView(source, R.id.rel_forgetppw, "field 'rel_forgetppw'"), R.id.rel_forgetppw, "field 'rel_forgetppw'");
    // The field is named tv_tips, but the view's id is tv_newpw_tip.
    target.tv_tips = finder.castView(finder.findRequiredView(source, R.id.tv_newpw_tip, "field 'tv_tips'"), R.id.tv_newpw_tip, "field 'tv_tips'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is nulled here, so the activity keeps no view references after
    // unbinding.
    target.bt_getCode = null;
    target.btn_change_ppw = null;
    target.et_retrievepwd_code = null;
    target.et_newppw = null;
    target.et_newppw_once = null;
    target.et_oldppw = null;
    target.rel_changeppw = null;
    target.rel_forgetppw = null;
    target.tv_tips = null;
  }
}
