/*
 * One row of the recharge history list, with view type 20000. It holds the action text, the trade
 * time, the operation type and the traded price, and it is serializable.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

public class RechargeHistoryBean implements IMultiItemBean,Serializable{

    private String action;
    private long tradeTime;
    private int opType;
    /**
     * The price is a float, so amounts such as 0.1 are stored only approximately.
     */
    private float tradePrice;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public float getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(float tradePrice) {
        this.tradePrice = tradePrice;
    }

    @Override
    public String toString() {
        // tradeTime and opType are numbers but are printed inside single quotes, for example
        // tradeTime='1700' and opType='2'. tradePrice is printed bare.
        return "RechargeHistoryBean{" +
                "action='" + action + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", opType='" + opType + '\'' +
                ", tradePrice=" + tradePrice +
                '}';
    }

    @Override
    public int getViewType() {
        return 20000;
    }
}
