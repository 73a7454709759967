package com.bridarex.school.ui.views.loadmore;

/**
 * Tells whether the pull view is idle or currently refreshing.
 */
public enum PullState {
    /**
     * Normal state
     */
    NORMAL,

    /**
     * Refresh state
     */
    REFRESHING;
}
