/*
 * One province row of the local area database, the top level AddressSelector lists: an id that
 * cities refer to, and a name.
 */
package com.bridarex.shopping.view.areaselector.model;

import java.io.Serializable;

public class Province implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
