/*
 * Shows the balance header of the recharge history list. The stored balance is divided by 100 and
 * printed with two decimals, and a prompt view is shown or hidden from a flag on the bean. The
 * recharge button is registered for the base holder's child-click handling.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.article.bean.RechargeHistoryHeadBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

import java.text.DecimalFormat;

public class RechargeHistoryHeadHolder extends BaseViewHolder<RechargeHistoryHeadBean> {
    private FontTextView tv_balance_count;
    private FontTextView tv_recharge;
    private FontTextView tv_prompt;

    /**
     * "0.00" always prints two decimals and at least one integer digit, so a balance of 5 becomes
     * "0.05".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public RechargeHistoryHeadHolder(ViewGroup parent) {
        super(parent, R.layout.item_rechangehistory_head);
        this.mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        tv_balance_count = (FontTextView) view.findViewById(R.id.tv_balance_count);
        tv_recharge = (FontTextView) view.findViewById(R.id.tv_recharge);
        tv_prompt = (FontTextView) view.findViewById(R.id.tv_prompt);
        // Only the recharge button is registered for child clicks; the balance and prompt views
        // are not.
        addOnClickListener(R.id.tv_recharge);
    }

    @Override
    public void updateView(RechargeHistoryHeadBean bean, int position) {
        // Example: a balance of 1234 becomes 12.34f and is shown as "12.34". The bean is used
        // without a null check.
        float price = bean.getBalance() / 100.0f;
        String priceStr = decimalFormat.format(price);
        tv_balance_count.setText(priceStr);
        if (bean.isNeedPrompt()) {
            tv_prompt.setVisibility(View.VISIBLE);
        } else {
            tv_prompt.setVisibility(View.GONE);
        }
    }
}
