/*
 * Response wrapper over BaseOutDo whose getData returns the data field, itself a PayMsgModel, so
 * rows are reached through getData().getPayMsgList(), separate from this object's own list.
 */
package com.bridarex.model.payMsg;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class PayMsgModel extends BaseOutDo {

    public PayMsgModel data;

    /**
     * Starts empty, so a fresh instance returns an empty list rather than null.
     */
    @Expose
    private List<PayMsgList> payMsgList = new ArrayList<PayMsgList>();

    public List<PayMsgList> getPayMsgList() {
        return payMsgList;
    }

    public void setPayMsgList(List<PayMsgList> payMsgList) {
        this.payMsgList = payMsgList;
    }

    @Override
    public PayMsgModel getData() {
        return data;
    }

    public void setData(PayMsgModel data) {
        this.data = data;
    }
}
