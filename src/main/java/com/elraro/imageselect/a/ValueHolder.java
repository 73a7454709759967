/*
 * Holds one value set at construction and returned by getValue.
 */
package com.elraro.imageselect.a;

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
