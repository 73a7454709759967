/*
 * One bank's id and name; id is an Integer, so it is null when unset.
 */
package com.bridarex.pay.bean.bankmodel.bankmodel;

/**
 * 开户银行。
 */
public class Result {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
