/*
 * Carries the registerno value returned by a registration SMS request, as a BaseBean subclass with
 * one getter and setter.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class GetRegistSmsBean extends BaseBean {

    private String registerno;

    public String getRegisterno() {
        return registerno;
    }

    public void setRegisterno(String registerno) {
        this.registerno = registerno;
    }
}
