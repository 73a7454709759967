/*
 * Callback that receives a generic data item, its view and its position, in that order.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(T data, View view, int position);
}
