/*
 * Serializable holder of growth-bean figures: a total virtual coin amount, a level and a coin
 * message. All are kept as strings, with plain getters and setters and no conversion.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 成长豆相关
 */
public class BeanInfo implements KeepClass,Serializable{
    private String virNum;//总虚拟币
    private String level;
    private String virMsg;//虚拟币信息

    public String getVirNum() {
        return virNum;
    }

    public void setVirNum(String virNum) {
        this.virNum = virNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVirMsg() {
        return virMsg;
    }

    public void setVirMsg(String virMsg) {
        this.virMsg = virMsg;
    }
}
