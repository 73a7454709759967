/*
 * Factory contract that reports how many view types exist and builds an item view for a given type
 * code.
 */
package com.bridarex.raisingchild.adapter.viewtype;

public interface TypeFactory<T> {

    int getViewTypeCount();

    T createItemView(int itemType);
}
