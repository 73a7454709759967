/*
 * Connects the activity's view fields to the views in its layout through ButterKnife. bind finds
 * each view by resource id and casts it into the matching field, and unbind clears those same five
 * fields.
 */
package com.bridarex.parent.pay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class WalletNewAddBankCardActivity$$ViewBinder<T extends WalletNewAddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, quoting the field description, so
    // a layout without any of these ids fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.et_CardholderName, "field 'etCardholderName'");
    target.etCardholderName = finder.castView(view, R.id.et_CardholderName, "field 'etCardholderName'");
    view = finder.findRequiredView(source, R.id.et_cardNo, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.et_cardNo, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_open_account_bankcard, "field 'etOpenAccountBankcard'");
    target.etOpenAccountBankcard = finder.castView(view, R.id.et_open_account_bankcard, "field 'etOpenAccountBankcard'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released after unbinding. Any field bound above
    // needs its matching reset here.
    target.etCardholderName = null;
    target.etCardNo = null;
    target.btnGo = null;
    target.swipeRefreshLayout = null;
    target.etOpenAccountBankcard = null;
  }
}
