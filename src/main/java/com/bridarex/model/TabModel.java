/*
 * Fixes a title and two icon ints once in the constructor and returns them through the three
 * CustomTabEntity getters the tab bar reads.
 */
package com.bridarex.model;

import com.calvorix.view.tab.listener.CustomTabEntity;

/**
 * One tab of the main screen's tab bar: its title and its selected/unselected icons.
 */
public class TabModel implements CustomTabEntity {

    private final String title;
    /**
     * The icon ints are stored and returned as passed; nothing here checks them.
     */
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabModel(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
