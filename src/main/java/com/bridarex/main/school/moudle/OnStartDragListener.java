package com.bridarex.main.school.moudle;

import android.support.v7.widget.RecyclerView;

/**
 * Told by the school module grid when the user picks a module up to drag it (a long press).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
