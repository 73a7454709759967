/*
 * Fills and clears the four view fields of a WalletBankCardHolder for ButterKnife. bind looks up
 * each view by its resource id in the given source and casts it into the matching holder field.
 * unbind sets the same fields back to null so the holder no longer holds its views.
 */
package com.bridarex.parent.pay.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;

public class WalletBankCardHolder$$ViewBinder<T extends WalletBankCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the quoted field name
    // is only used in that error message.
    view = finder.findRequiredView(source, R.id.img_bank_logo, "field 'imgBankLogo'");
    target.imgBankLogo = finder.castView(view, R.id.img_bank_logo, "field 'imgBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.tv_card_no, "field 'tvCardNo'");
    target.tvCardNo = finder.castView(view, R.id.tv_card_no, "field 'tvCardNo'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
    target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
  }

  @Override public void unbind(T target) {
    target.imgBankLogo = null;
    target.tvBank = null;
    target.tvCardNo = null;
    target.tvCardType = null;
  }
}
