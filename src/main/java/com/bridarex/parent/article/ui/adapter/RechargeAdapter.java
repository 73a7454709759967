/*
 * Builds and manages the recharge list: a top row, the price tiers, a middle row with the amount
 * to pay, and the pay channels. changeData2List fills the list in that order, numbers the tiers
 * from 1, marks pay ways with payId "11", and selects a tier by the price difference. Selection
 * lives in flags on the beans; the show* methods set these flags and refresh the list, and
 * getSelectPriceAndChannel reads them back. The middle holder is kept so a new price can be pushed
 * into it, while showPrice and showPrompt keep the values for when it is created later.
 */
package com.bridarex.parent.article.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridarex.parent.article.bean.ArticleTypeBean;
import com.bridarex.parent.article.bean.RechargeNewBean;
import com.bridarex.parent.article.bean.RechargePriceBean;
import com.bridarex.parent.article.bean.RechargeWayBean;
import com.bridarex.parent.article.ui.adapter.holder.RechargeCentHolder;
import com.bridarex.parent.article.ui.adapter.holder.RechargeChannelHolder;
import com.bridarex.parent.article.ui.adapter.holder.RechargePriceHolder;
import com.bridarex.parent.article.ui.adapter.holder.RechargeTopHolder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.util.List;

/**
 * 妈币钱包充值适配器
 */
public class RechargeAdapter extends BaseMultiRecyclerAdapter<IMultiItemBean, BaseViewHolder> {
    /**
     * Set when the 30003 holder is created and null before then.
     */
    private RechargeCentHolder mRechargeCentHolder;
    private float diffPrice;//有差异价格也就是妈币需要Δ的
    private float showPrice;//需要展示的支付金额
    private String showPrompt;//需要展示的提示文案
    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 30000:
                // Each tier holder receives the diffPrice stored at creation time; holders already
                // made keep the older value.
                baseViewHolder = new RechargePriceHolder(parent, diffPrice);
                break;
            case 30001:
                baseViewHolder = new RechargeChannelHolder(parent);
                break;
            case 30002:
                baseViewHolder = new RechargeTopHolder(parent);
                break;
            case 30003:
                // Built with the last values stored by showCentPrice and showCentPrompt.
                baseViewHolder = mRechargeCentHolder = new RechargeCentHolder(parent, showPrice,showPrompt);
                break;
            default:
                baseViewHolder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return baseViewHolder;
    }

    /**
     * 把数据转为RechargeAdapter所用数据
     *
     * @param data
     */
    public void changeData2List(RechargeNewBean data, float diffPrice) {
        // Stored before showRechargeNearItemChoose runs with the same value, so that method's
        // early return is not taken here.
        this.diffPrice = diffPrice;
        getData().clear();
        // Tiers get pos 1..n in list order; with three tiers, pos becomes 1, 2 and 3.
        int size = data.getPriceList().size();
        for (int diffSize = 0; diffSize < size; diffSize++) {
            data.getPriceList().get(diffSize).setPos(diffSize + 1);
        }
        // Resulting order: the 30002 row at index 0, tiers at 1..n, the 30003 row at n+1, then the
        // pay ways.
        ArticleTypeBean articleTypeBean = new ArticleTypeBean(30002);
        getData().add(articleTypeBean);
        getData().addAll(data.getPriceList());
        articleTypeBean = new ArticleTypeBean(30003);
        getData().add(articleTypeBean);
        // Runs before the pay ways are added, on the same bean objects, so the flags show up in
        // the list.
        chooseWeChatPayDefault(data.getPayWays());
        getData().addAll(data.getPayWays());
        showRechargeNearItemChoose(diffPrice,data.getDescription());
    }

    /**
     * 默认选择微信支付方式
     * @param payWays
     */
    private void chooseWeChatPayDefault(List<RechargeWayBean> payWays) {
        if (payWays==null||payWays.size()==0){
            return;
        }
        int size = payWays.size();
        for (int i = 0; i < size; i++) {
            // Every way with payId "11" is marked; other ways keep their current flag.
            if ("11".equals(payWays.get(i).getPayId())) {
                payWays.get(i).setSelect(true);
            }
        }
    }

    /**
     * Delegates unchanged to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 展示差值最近的充值档次是选中
     */
    public void showRechargeNearItemChoose(float diffPrice,String showPrompt) {
        // Returns without change when the new difference is below the stored one; an equal value
        // goes through.
        if (diffPrice<this.diffPrice){
            return;
        }
        int itemCount = getDataCount();
        if (itemCount == 0) {
            return;
        }
        //记录最高档次的位置和价格
        int lastViewType = 0;
        float lastPrice = 0.0f;
        //用于记录选中的item
        float choosePrice = 0.0f;
        // Selects the first tier whose showPrice is at least diffPrice and clears the rest; with
        // showPrice 6, 30 and 68 and diffPrice 20, the 30 tier is chosen and its getPrice is
        // shown.
        for (int i = 0; i < itemCount; i++) {
            if (getData().get(i).getViewType() == 30000) {
                //没有选中过，价格差值大于等于diffPrice
                if (choosePrice==0.0f&&((RechargePriceBean) getData().get(i)).getShowPrice()>=diffPrice){
                    choosePrice=((RechargePriceBean) getData().get(i)).getPrice();
                    ((RechargePriceBean) getData().get(i)).setSelect(true);
                }else{
                    ((RechargePriceBean) getData().get(i)).setSelect(false);
                }
                if (((RechargePriceBean) getData().get(i)).getPrice()>lastPrice){
                    lastPrice = ((RechargePriceBean) getData().get(i)).getPrice();
                    lastViewType=i;
                }
            }
        }
        // Fallback when no tier qualifies: lastViewType holds the index of the tier with the
        // highest getPrice, and 0 means no tier had a price above 0, so nothing is selected.
        if (choosePrice>0){
            showCentPrice(choosePrice);
        }else if (lastViewType>0){
            ((RechargePriceBean) getData().get(lastViewType)).setSelect(true);
            showCentPrice(lastPrice);
        }
        //手动赋值
        showCentPrompt(showPrompt);
        notifyDataSetChanged();
    }

    /**
     * 展示档次选中情况根据productId
     */
    public void showSelectPriceItem(String productId) {
        // The first tier whose productId matches is selected and the others are cleared; if none
        // matches, all are cleared and the shown price stays as it was.
        int itemCount = getDataCount();
        if (itemCount == 0) {
            return;
        }
        float choosePrice = 0.0f;
        for (int i = 0; i < itemCount; i++) {
            if (getData().get(i).getViewType() == 30000) {
                //没有选中过，productId相同
                if (choosePrice==0.0f&&TextUtils.equals(((RechargePriceBean) getData().get(i)).getProductId(), productId)){
                    choosePrice=((RechargePriceBean) getData().get(i)).getPrice();
                    ((RechargePriceBean) getData().get(i)).setSelect(true);
                }else{
                    ((RechargePriceBean) getData().get(i)).setSelect(false);
                }
            }
        }
        if (choosePrice>0){
            showCentPrice(choosePrice);
        }
        notifyDataSetChanged();
    }


    /**
     * 展示渠道选中情况
     * @param id
     */
    public void showChannelChoose(String id) {
        // A blank id leaves every channel's flag unchanged.
        if (StringUtils2.isBlank(id)) {
            return;
        }
        int itemCount = getDataCount();
        if (itemCount == 0) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            if (getData().get(i).getViewType() == 30001) {
                RechargeWayBean channel = (RechargeWayBean) getData().get(i);
                // Only an exact payId match is selected; every other channel is cleared.
                if (channel.getPayId().equals(id)) {
                    channel.setSelect(true);
                }else{
                    channel.setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 手动赋值需要显示的价格
     */
    public void showCentPrice(float showPrice) {
        this.showPrice=showPrice;
        // If the middle holder already exists, the price is pushed to it now; otherwise it waits
        // in the field for the constructor.
        if (mRechargeCentHolder != null) {
            mRechargeCentHolder.setShowShouldPayMoney(showPrice);
        }
    }

    public void showCentPrompt(String showPrompt) {
        this.showPrompt=showPrompt;
    }

    /**
     * 获取选中档次和渠道数据, 如果没有需要自行处理,(productId, payId, productType, showPrice)
     */
    public String[] getSelectPriceAndChannel() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return null;
        }
        // Slots are 0 productId, 1 payId, 2 productType, 3 showPrice; a slot stays null when
        // nothing of that kind is selected, and if several are selected the last one in list order
        // wins.
        String[] chooseIdAndPriceOrder = new String[4];
        for (int i = 0; i < itemCount; i++) {
            if (getData().get(i).getViewType() == 30000) {
                if (((RechargePriceBean) getData().get(i)).isSelect()) {
                    chooseIdAndPriceOrder[0] = String.valueOf(((RechargePriceBean) getData().get(i)).getProductId());
                    chooseIdAndPriceOrder[2] = String.valueOf(((RechargePriceBean) getData().get(i)).getProductType());
                    chooseIdAndPriceOrder[3] = String.valueOf(((RechargePriceBean) getData().get(i)).getShowPrice());
                }
            } else if (getData().get(i).getViewType() == 30001) {
                if (((RechargeWayBean) getData().get(i)).isSelect()) {
                    chooseIdAndPriceOrder[1] = String.valueOf(((RechargeWayBean) getData().get(i)).getPayId());
                }
            }
        }
        return chooseIdAndPriceOrder;
    }

}
