package com.elraro.entity;

import java.io.Serializable;

/**
 * A like on a growth record.
 */
public class Enjoy implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
