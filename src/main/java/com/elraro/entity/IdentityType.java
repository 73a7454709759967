/*
 * Serializable holder for one family identity a parent can choose: its id, its display name and a
 * sex code, each stored and returned unchanged by plain accessors.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A family identity (relation) that a parent can take; sex 0 is female.
 */
public class IdentityType implements Serializable {

    private String typeid;
    private String typename;
    /**
     * An int code, and 0 (female) is the only value described; a fresh instance reads 0 until set.
     */
    private int sex;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
