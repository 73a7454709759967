/*
 * Binds one cell of the recharge amount grid. It shows the price and the showPrice, both converted
 * by PriceFormatter.fenToYuan. The cell's margins are set from bean.getPos() modulo 3. The
 * selected flag is copied to three views, and all three are enabled only when showPrice reaches
 * the threshold given to the constructor. Spacing values are converted from dp once per holder.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.parent.article.bean.RechargePriceBean;
import com.bridarex.parent.media.util.PriceFormatter;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.calvorix.view.FontTextView;

public class RechargePriceHolder extends BaseViewHolder<RechargePriceBean> {
    /**
     * Threshold passed in as newPrice; a cell whose showPrice is below it is shown disabled.
     */
    private float diffPrice;
    private FontTextView tv_price;
    private FontTextView tv_zt_icon;
    private LinearLayout ll_all_view;
    private int commonSpac;
    private int topSpac;
    private int bigSpac;
    private GridLayoutManager.LayoutParams mParams;
    public RechargePriceHolder(ViewGroup parent,float newPrice) {
        super(parent, R.layout.item_rechangeprice);
        this.diffPrice = newPrice;
        this.mContext = parent.getContext();
        // 7, 8 and 16 dp are converted to pixels once here and then reused on every bind.
        commonSpac = DisplayUtils.dpToPx(mContext,7);
        topSpac = DisplayUtils.dpToPx(mContext,8);
        bigSpac = DisplayUtils.dpToPx(mContext,16);
    }

    @Override
    protected void initView(View view) {
        ll_all_view =  (LinearLayout) view.findViewById(R.id.ll_all_view);
        tv_price = (FontTextView) view.findViewById(R.id.tv_price);
        tv_zt_icon = (FontTextView)view.findViewById(R.id.tv_zt_icon);
        // The cast needs ll_all_view to sit in a GridLayoutManager; this one params object is
        // changed and applied again on every bind.
        mParams = (GridLayoutManager.LayoutParams) ll_all_view.getLayoutParams();

    }

    @Override
    public void updateView(RechargePriceBean bean, int position) {
        if (null != bean){
            tv_price.setText(String.format(mContext.getResources().getString(R.string.recharge_yuan), PriceFormatter.fenToYuan(bean.getPrice())));
            tv_zt_icon.setText(String.format(mContext.getResources().getString(R.string.recharge_zt),PriceFormatter.fenToYuan(bean.getShowPrice())));
            // Example: pos 4 gives 4 % 3 = 1, so a 16dp left margin and no right margin. pos 3
            // gives a 16dp right margin, and pos 5 gives 7dp on both sides. A negative pos leaves
            // a negative remainder and falls to the last branch.
            if (bean.getPos()%3 == 0){
                mParams.setMargins(0, topSpac, bigSpac,0);
            }else if (bean.getPos()%3 == 1){
                mParams.setMargins(bigSpac, topSpac, 0,0);
            }else {
                mParams.setMargins(commonSpac, topSpac, commonSpac,0);
            }
            // The params are set back on the view so the changed margins are applied.
            ll_all_view.setLayoutParams(mParams);
            tv_price.setSelected(bean.isSelect());
            tv_zt_icon.setSelected(bean.isSelect());
            ll_all_view.setSelected(bean.isSelect());
            // Enabling compares showPrice, not the displayed price, with diffPrice. Example:
            // showPrice 3000 against diffPrice 5000 disables the cell, and 5000 against 5000
            // enables it.
            tv_price.setEnabled(bean.getShowPrice() >= diffPrice);
            tv_zt_icon.setEnabled(bean.getShowPrice() >= diffPrice);
            ll_all_view.setEnabled(bean.getShowPrice() >= diffPrice);

        }

    }
}
