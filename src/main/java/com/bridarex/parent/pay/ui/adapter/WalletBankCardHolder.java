/*
 * Renders one bank card in the list. The constructor gives the row layout to the base holder and
 * keeps the parent's context for image loading, and the generated binder fills the four annotated
 * fields. updateView then writes the card's bank name, card-number end value, a fixed card-type
 * label and the bank logo into those fields.
 */
package com.bridarex.parent.pay.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 银行卡列表的holder
 */
public class WalletBankCardHolder extends BaseViewHolder<BankCardListBean.BankInfo> {
    @Bind(R.id.img_bank_logo) NormalImageView imgBankLogo;
    @Bind(R.id.tv_bank) FontTextView tvBank;
    @Bind(R.id.tv_card_no) FontTextView tvCardNo;
    @Bind(R.id.tv_card_type) FontTextView tvCardType;
    Context context;
    public WalletBankCardHolder(ViewGroup parent) {
        super(parent, R.layout.new_bankcard_adapter);
        context = parent.getContext();
    }

    @Override
    public void updateView(BankCardListBean.BankInfo data, int position) {
        // A null item changes nothing, so a recycled row keeps whatever the views last showed.
        if (data != null) {
            tvBank.setText(data.getBankName());
            // Concatenating with an empty string converts the card-number end value to text before
            // it is shown.
            tvCardNo.setText(data.getBankCardNumberEnd() + "");
            tvCardType.setText(R.string.save_card);
            // The logo is loaded into the image view from the bank's logo value, and the default
            // bank-card icon resource is passed along with it.
            ImageLoader.display(new ValueHolder(context), imgBankLogo, data.getBankLogo(), R.mipmap.icon_normal_bankcard);
        }
    }
}
