package com.bridarex.shopping.model;

import java.io.Serializable;

/** The state of a paid order (/shopOrder/orderStatus); "4" ends the polling. */
public class PayedOrderStatus implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
