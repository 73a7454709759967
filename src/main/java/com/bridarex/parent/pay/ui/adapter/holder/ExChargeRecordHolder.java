/*
 * Renders one trade record in the list. The generated binder fills the four text fields, and
 * updateView copies the record's purpose, remark and creation-time string into them. setAmount
 * then formats the amount, choosing the format string and the colour from the record's type.
 */
package com.bridarex.parent.pay.ui.adapter.holder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ExChargeRecordHolder extends BaseViewHolder<TradRecordListBean.TradRecordBean> {

    @Bind(R.id.tv_title) TextView txtTitle;
    @Bind(R.id.tv_name) TextView txtName;
    @Bind(R.id.tv_time) TextView txtTime;
    @Bind(R.id.tv_amount) TextView txtAmount;

    public ExChargeRecordHolder(ViewGroup parent) {
        super(parent, R.layout.pay_chargerecord_activity_item);
    }

    @Override
    public void updateView(TradRecordListBean.TradRecordBean data, final int position) {
        // Unlike the bank-card holder, this method reads data without a null check, so a null
        // record throws here.
        String title = data.getPurpose();
        String name = data.getRemark();
        String time = data.getCreateTimeStr();
        txtTitle.setText(title);
        txtName.setText(name);
        txtTime.setText(time);

        setAmount(data);

    }

    private void setAmount(TradRecordListBean.TradRecordBean data) {
        // Only the type string "0" counts as positive, and every other value, including null,
        // takes the negative format. For example, type "0" formats the amount with fund_positive
        // and type "1" with fund_negative.
        if ("0".equals(data.getType())) {
            String positve = mContext.getResources().getString(R.string.fund_positive);
            txtAmount.setText(String.format(positve, data.getAmount()));
        } else {
            String negative = mContext.getResources().getString(R.string.fund_negative);
            txtAmount.setText(String.format(negative, data.getAmount()));
        }
        // The same type test picks the colour: type "0" gets orange #f18609, and anything else
        // gets dark grey #333333.
        if ("0".equals(data.getType())) {
            txtAmount.setTextColor(Color.parseColor("#f18609"));
        } else {

            txtAmount.setTextColor(Color.parseColor("#333333"));
        }
    }
}
