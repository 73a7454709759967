/*
 * Shows bank cards in a recycler list: each new row the base adapter asks for is built as a
 * WalletBankCardHolder that renders one BankInfo.
 */
package com.bridarex.parent.pay.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.pay.bean.BankCardListBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 * 银行卡列表的adapter
 */
public class WalletBankCardAdapter extends BaseRecyclerAdapter<BankCardListBean.BankInfo, WalletBankCardHolder> {

    @Override
    protected WalletBankCardHolder createBaseViewHolder(ViewGroup parent) {
        return new
                WalletBankCardHolder(parent);
    }

}
