package com.calvorix.view.tab.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons for its selected and unselected states.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
