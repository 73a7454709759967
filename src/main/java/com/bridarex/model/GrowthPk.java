package com.bridarex.model;

import java.io.Serializable;

/**
 * The growth-PK part of a life record: pk (the PK page link), logourl (the rank badge), message (the
 * line under the record) and type (1 class star, 2 active class, as the feed rows count them).
 */
public class GrowthPk implements Serializable {

    private String pk;
    private String logourl;
    private String message;
    private int type;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
