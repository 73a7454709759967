/*
 * Extends the shopping payment data with a list of available payment methods, each a PayWaysBean.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

public class OrderPayInfo extends ShoppingPayInfo implements Serializable {

    private static final long serialVersionUID = -3661661163518700611L;
    /**
     * Null until set; stored and returned as the same list reference.
     */
    private List<PayWaysBean> payWays;

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }
}
