/*
 * Wraps one mutable String; the constructor and setter store the given value, null included, and
 * the getter returns it unchanged.
 */
package com.bridarex.im.events;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
