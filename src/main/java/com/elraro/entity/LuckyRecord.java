/*
 * Serializable holder for one prize record: the school name, the user's name and phone, and the
 * goods won, all plain strings stored and returned without checks.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A prize record of the points mall.
 */
public class LuckyRecord implements Serializable {

    private String schoolname;
    private String username;
    private String phone;
    /**
     * The prize itself as free text; nothing here ties it to a goods id or a quantity.
     */
    private String goods;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
