/*
 * Binds one row of recharge or spending history: the action text, the trade time formatted by
 * DateUtils, and the amount as a signed, two-decimal string. The divider is hidden on the
 * adapter's last item, and the sign and the selected state of the amount both come from the
 * operation type.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.article.bean.RechargeHistoryBean;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

import java.text.DecimalFormat;

public class RechargeHistoryHolder extends BaseViewHolder<RechargeHistoryBean> {
    private FontTextView tv_action;
    private FontTextView tv_time;
    private FontTextView tv_quota;
    private View v_line;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public RechargeHistoryHolder(ViewGroup parent) {
        super(parent, R.layout.item_rechangehistory);
        // mContext is needed later to read the signed amount templates from resources.
        this.mContext = parent.getContext();
    }

    @Override
    protected void initView(View view) {
        tv_action = (FontTextView) view.findViewById(R.id.tv_action);
        tv_time = (FontTextView) view.findViewById(R.id.tv_time);
        tv_quota = (FontTextView) view.findViewById(R.id.tv_quota);
        v_line = view.findViewById(R.id.v_line);

    }

    @Override
    public void updateView(RechargeHistoryBean bean, int position) {
        // Position is compared against the adapter's whole item count. Example: with 5 items,
        // position 4 hides the divider, and positions 0 to 3 show it.
        if (getAdapter().getItemCount()-1 == position){
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        tv_action.setText(bean.getAction());
        tv_time.setText(DateUtils.formatTime(bean.getTradeTime(), 11));
        // Only opType 0 selects the amount view, although opType 2 also gets the positive template
        // below.
        tv_quota.setSelected(bean.getOpType() == 0);
        // Example: a trade price of 500 becomes 5.00f and is formatted as "5.00" before the sign
        // template is applied.
        float price = bean.getTradePrice() / 100.0f;
        String priceStr = decimalFormat.format(price);
        String priceFormatStr;
        //正数格式
        if (0 == bean.getOpType() || 2 == bean.getOpType()) {
            priceFormatStr = String.format(mContext.getResources().getString(R.string.recharge_positive), priceStr);
            //负数格式
        } else {
            priceFormatStr = String.format(mContext.getResources().getString(R.string.recharge_negative), priceStr);
        }
        tv_quota.setText(priceFormatStr);
    }
}
