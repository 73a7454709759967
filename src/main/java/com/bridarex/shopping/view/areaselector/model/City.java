/*
 * One city row of the local area database: its id, which counties refer to, the id of the province
 * it belongs to, which AddressSelector filters on, and its name, all in a plain serializable bean.
 */
package com.bridarex.shopping.view.areaselector.model;

import java.io.Serializable;

public class City implements Serializable {
    private int id;
    private int province_id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
