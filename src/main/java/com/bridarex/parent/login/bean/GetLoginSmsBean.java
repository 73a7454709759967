/*
 * Holds the transactionIndex value that a login SMS request returns, as a BaseBean subclass with
 * one getter and setter.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class GetLoginSmsBean extends BaseBean {

    private String transactionIndex;

    public String getTransactionIndex() {
        return transactionIndex;
    }

    public void setTransactionIndex(String transactionIndex) {
        this.transactionIndex = transactionIndex;
    }
}
