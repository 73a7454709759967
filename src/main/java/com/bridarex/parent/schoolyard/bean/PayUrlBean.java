package com.bridarex.parent.schoolyard.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PayUrlBean implements Serializable {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
