package com.bridarex.school.listeners;

/**
 * Told by the sign-in calendar pager as it moves between months.
 */
public interface OnMonthScrollListener {

    /**
     * A new month is on screen.
     *
     * @param old     the page shown before
     * @param current the year of the month now shown
     * @param month   the month now shown
     */
    void onMonthChange(int old, int current, int month);

    /**
     * The pager is between two months; rate is how far it has moved.
     */
    void onMonthScroll(float rate);
}
