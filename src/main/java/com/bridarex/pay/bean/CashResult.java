/*
 * Boolean outcome plus message, wrapped as an mtop response whose data is another CashResult
 * holding result and msg.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 结果与提示：用于校验支付密码、提现、删除银行卡等。
 */
public class CashResult extends BaseOutDo {
    private CashResult data;
    /**
     * False when unset, so a missing value reads as failure.
     */
    private boolean result;
    private String msg;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public CashResult getData() {
        return data;
    }

    public void setData(CashResult data) {
        this.data = data;
    }
}
