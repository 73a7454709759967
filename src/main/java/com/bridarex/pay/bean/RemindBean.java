/*
 * Result-and-message response with the same shape as CashResult: data is another RemindBean
 * carrying result and msg.
 */
package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 结果与提示的通用应答。
 */
public class RemindBean extends BaseOutDo {
    private RemindBean data;
    /**
     * Defaults to false when unset.
     */
    private boolean result;
    /**
     * Null unless set.
     */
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
    public RemindBean getData() {
        return data;
    }

    public void setData(RemindBean data) {
        this.data = data;
    }
}
