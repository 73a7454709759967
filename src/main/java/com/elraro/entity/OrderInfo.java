package com.elraro.entity;

import java.io.Serializable;

/**
 * An order created for a recharge.
 */
public class OrderInfo implements Serializable {

    private String orderno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
