package com.bridarex.widget.popwindow;

import android.view.View;

/**
 * Told which row of a PopupListView was tapped (pos is the row's index in the item list).
 */
public interface PopupListOnItemClickListener {
    void onItemClick(View view, int pos);
}
