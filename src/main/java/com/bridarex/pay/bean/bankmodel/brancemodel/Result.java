/*
 * Gson model for one entry with an exposed dot name and an id. The id is a boxed Integer, so a
 * missing id stays null instead of becoming zero.
 */
package com.bridarex.pay.bean.bankmodel.brancemodel;

import com.google.gson.annotations.Expose;
import com.bridarex.ding.detail.KeepClass;

public class Result implements KeepClass {

    @Expose
    private String dotName;
    @Expose
    private Integer id;

    public String getDotName() {
        return dotName;
    }

    public void setDotName(String dotName) {
        this.dotName = dotName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
