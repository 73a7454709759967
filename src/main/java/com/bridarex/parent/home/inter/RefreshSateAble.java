/*
 * Refresh start and completion callbacks, both tagged with an int type so that different refreshes
 * can be told apart.
 */
package com.bridarex.parent.home.inter;

public interface RefreshSateAble {
    void onRefreshStart(int type);
    void onRefreshComplete(int type);
}
