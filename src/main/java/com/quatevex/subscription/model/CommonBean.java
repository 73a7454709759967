/*
 * Pairs an expert flag with an int index. Both are set together in the only constructor and can be
 * changed later through the setters.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class CommonBean implements Serializable {


    private boolean isExpert;//是否专家

    private int index;

    /**
     * @param isExpert 是否专家
     */
    public CommonBean(boolean isExpert, int index) {
        this.isExpert = isExpert;
        this.index = index;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        isExpert = expert;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
