/*
 * Single callback that receives the index of the clicked tab.
 */
package com.bridarex.parent.home.ui.view;

/**
 * 主界面切换tab
 */
public interface MainTabClickListener {
    void clickTab(int index);
}
