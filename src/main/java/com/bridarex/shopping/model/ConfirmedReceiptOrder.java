package com.bridarex.shopping.model;

import java.io.Serializable;

/** The answer to confirming receipt of an order: the order number. */
public class ConfirmedReceiptOrder implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
