package com.bridarex.pay.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for fetching trade details. Each builder sets the trade number, fixes payType to
 * "native" or "balance", and returns the same instance.
 */
public class TradeInfoBiz implements IMTOPDataObject {
    public String API_NAME = "com.quatevex.parent.client.service.PayOrderService.getTradeDetail";
    public String VERSION = "v1";
    public String tradeNo = "";
    /**
     * Empty string until one of the builders runs.
     */
    public String payType = "";

    public TradeInfoBiz buildNative(String trandNo) {
        tradeNo = trandNo;
        payType = "native";
        return this;
    }

    public TradeInfoBiz buildBalance(String trandNo) {
        tradeNo = trandNo;
        payType = "balance";
        return this;
    }
}
