/*
 * Serializable holder for one string flag, isCanAsk; a missing value stays null, not "0".
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class CheckExpertStatusInfo implements Serializable{
    private String isCanAsk;//"1"能提问，"0"不能提问

    public String getIsCanAsk() {
        return isCanAsk;
    }

    public void setIsCanAsk(String isCanAsk) {
        this.isCanAsk = isCanAsk;
    }
}
