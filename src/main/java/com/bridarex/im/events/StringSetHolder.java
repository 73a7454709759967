/*
 * Holds a Set of strings by reference: the constructor and setter store the given set object, and
 * the getter returns that same object, so changes made through one reference are seen through the
 * other.
 */
package com.bridarex.im.events;

import java.util.Set;

public class StringSetHolder {
    private Set<String> values;

    public StringSetHolder(Set<String> values) {
        this.values = values;
    }

    public Set<String> getValues() {
        return values;
    }

    public void setValues(Set<String> values) {
        this.values = values;
    }
}
