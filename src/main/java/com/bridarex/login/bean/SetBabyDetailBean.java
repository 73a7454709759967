/*
 * Serializable holder for a single baby uid string, with a plain getter and setter and no
 * validation.
 */
package com.bridarex.login.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 说明: 设置宝贝详情
 */

public class SetBabyDetailBean implements KeepClass,Serializable{
    private String babyuid;
    public String getBabyuid() {
        return babyuid;
    }

    public void setBabyuid(String babyuid) {
        this.babyuid = babyuid;
    }
}
