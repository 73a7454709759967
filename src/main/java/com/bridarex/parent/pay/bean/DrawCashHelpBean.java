/*
 * Holds one string, h5Url, behind a plain getter and setter on a BaseBean subclass.
 */
package com.bridarex.parent.pay.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class DrawCashHelpBean extends BaseBean {
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
