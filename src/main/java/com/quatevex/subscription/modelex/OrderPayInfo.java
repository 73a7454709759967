/*
 * Adds a list of PayWaysBean entries to what it inherits from ShoppingPayInfo; the sample comment
 * shows each way with isDefault, name and type, exactly one marked 1.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

public class OrderPayInfo extends ShoppingPayInfo implements Serializable {

    /**
     * payWays : [{"isDefault":0,"name":"支付宝","type":2},{"isDefault":1,
     * "name":"微信","type":3}]
     */
    private List<PayWaysBean> payWays;
    private static final long serialVersionUID = -3661661163518700611L;

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }


}
