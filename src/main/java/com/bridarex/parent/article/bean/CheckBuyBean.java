/*
 * Carries one int flag, alreadyBuy, that says whether something was bought. It is 0 until set.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * @描述 是否购买
 */
public class CheckBuyBean implements KeepClass, Serializable {

    private int alreadyBuy;

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    @Override
    public String toString() {
        // The int is printed inside single quotes, for example alreadyBuy='1'.
        return "CheckBuyBean{" +
                "alreadyBuy='" + alreadyBuy + '\'' +
                '}';
    }
}
