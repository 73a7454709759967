/*
 * Callback that receives a view, a generic data item and its position.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnContentLongClickListener<T> {
    void onLongClickContent(View view, T data, int position);
}
