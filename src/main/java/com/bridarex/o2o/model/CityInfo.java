/*
 * Serializable city entry holding an id (cid) and a name (cname), with plain getters and setters
 * and no checks.
 */
package com.bridarex.o2o.model;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

}
