/*
 * One street row of the local area database, the lowest level AddressSelector offers: its id, the
 * id of the county it belongs to, used as the query filter, and its name.
 */
package com.bridarex.shopping.view.areaselector.model;

import java.io.Serializable;

public class Street implements Serializable {
    private int id;
    private int county_id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
