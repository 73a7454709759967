/*
 * The header row above the recharge history. Its view type 20001 sits next to 20000 for the rows.
 * It carries the balance and a needPrompt flag, which is false until set.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

/**
 * 充值头部信息
 */
public class RechargeHistoryHeadBean implements IMultiItemBean,Serializable{

    private float balance;
    private boolean needPrompt;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public boolean isNeedPrompt() {
        return needPrompt;
    }

    public void setNeedPrompt(boolean needPrompt) {
        this.needPrompt = needPrompt;
    }

    @Override
    public int getViewType() {
        return 20001;
    }
}
