package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Asks the main pages to refresh: 10 = the schoolyard feed goes to the top and pulls to refresh,
 * 11 = the home tab reloads its data, 12 = posted when a family member's info is completed.
 */
public class RefreshState extends BaseEvent {
    private int state;

    public RefreshState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
