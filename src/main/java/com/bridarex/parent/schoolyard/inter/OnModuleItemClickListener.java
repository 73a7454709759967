/*
 * Callback that receives a generic data item, its view and its position, in that order.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnModuleItemClickListener<T> {
    void onModuleItemClick(T data, View view, int position);
}
