/*
 * Long-press callback carrying the pressed view, the item, its position and whether the text is a
 * comment.
 */
package com.bridarex.parent.childtask.inter;

import android.view.View;

public interface OnTextLongClickListener<T> {

    void onLongClickText(View view, T t, int position, boolean isTextComment);

}
