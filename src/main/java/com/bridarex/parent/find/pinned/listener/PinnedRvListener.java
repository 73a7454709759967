/*
 * Click callback passing the clicked view's id and its list position.
 */
package com.bridarex.parent.find.pinned.listener;

public interface PinnedRvListener {
    void onItemClick(int viewId, int position);
}
