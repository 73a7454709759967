/*
 * Footer and paging controls that a load-more listener exposes to its owner.
 */
package com.bridarex.constantbook;

public interface PeriodMoreCallback {

    void finishMore();

    void resetMore();

    void stopMore();

    void showMore(boolean isShow);
}
