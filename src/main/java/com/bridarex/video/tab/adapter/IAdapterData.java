/*
 * Read-only access to a list: its item count and the item at a position.
 */
package com.bridarex.video.tab.adapter;

public interface IAdapterData<T> {
    int getItemCount();
    T getItem(int position);
}
