/*
 * Builds item views of type T by view type and reports how many view types exist.
 */
package com.bridarex.parenting.adapter.viewtype;

public interface TypeFactory <T>{
    int getViewTypeCount();
    T createItemView(int itemType);
}
