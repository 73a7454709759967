/*
 * A deprecated holder for one value, set in the constructor and never reassigned.
 */
package com.quatevex.common.utils.image;

@Deprecated
public class ValueHolder<T> {

    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
