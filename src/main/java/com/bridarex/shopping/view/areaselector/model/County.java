/*
 * One county row of the local area database: its id, which streets refer to, the id of its city,
 * which AddressSelector filters counties by, and its name, all in a plain serializable bean.
 */
package com.bridarex.shopping.view.areaselector.model;

import java.io.Serializable;

public class County implements Serializable {
    private int id;
    private int city_id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
