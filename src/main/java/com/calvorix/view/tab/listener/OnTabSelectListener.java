/*
 * Callback for a tab being selected, or selected again, by position.
 */
package com.calvorix.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
