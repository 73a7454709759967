/*
 * Wraps one isCanAsk string; it is read and written unchanged, and null means it was never set.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class CheckExpertStatusInfo implements Serializable{

    private String isCanAsk;

    public String getIsCanAsk() {
        return isCanAsk;
    }

    public void setIsCanAsk(String isCanAsk) {
        this.isCanAsk = isCanAsk;
    }
}
