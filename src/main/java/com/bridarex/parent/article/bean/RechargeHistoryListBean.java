/*
 * A recharge history result that pairs the balance and the old-coin flag with tradeList, the list
 * of RechargeHistoryBean rows. It is marked KeepClass, and every field keeps its default until
 * set.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

/**
 * 充值历史
 */
public class RechargeHistoryListBean implements KeepClass{

    private float asset;//账户余额
    private int hasOldCoin;//是否可转换旧蜂币
    /**
     * Null until set, and returned by reference. toString prints each row through
     * RechargeHistoryBean.toString.
     */
    private ArrayList<RechargeHistoryBean> tradeList;

    public float getAsset() {
        return asset;
    }

    public void setAsset(float asset) {
        this.asset = asset;
    }

    public ArrayList<RechargeHistoryBean> getTradeList() {
        return tradeList;
    }

    public void setTradeList(ArrayList<RechargeHistoryBean> tradeList) {
        this.tradeList = tradeList;
    }

    public int getHasOldCoin() {
        return hasOldCoin;
    }

    public void setHasOldCoin(int hasOldCoin) {
        this.hasOldCoin = hasOldCoin;
    }

    @Override
    public String toString() {
        return "RechargeHistoryListBean{" +
                "asset=" + asset +
                ", hasOldCoin=" + hasOldCoin +
                ", tradeList=" + tradeList +
                '}';
    }
}
