/*
 * Factory contract that maps a view-type int to an item view and reports the number of types.
 */
package com.bridarex.school.adapter.viewtype;

public interface BaseTypeFactory<T> {

    T createItemView(int type);

    int getViewTypeCount();

}
