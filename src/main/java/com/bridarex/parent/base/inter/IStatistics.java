package com.bridarex.parent.base.inter;

/**
 * Page statistics hooks. page is the activity or fragment instance, and implementations branch on its
 * type.
 */
public interface IStatistics {
    /**
     * onResume and onPause expect the same object for one page.
     */
    void onResume(Object page);
    void onPause(Object page);
    /**
     * onPageStart
     * @param isSupportStatistics true 需要统计 false 不需要统计
     * @param pageName 页面名称
     */
    void onPageStart(Object page,boolean isSupportStatistics, String pageName);

    /**
     * reportStayDuration
     * @param isSupportStatistics true 需要统计 false 不需要统计
     * @param pageName 页面名称
     * @param duration 停留时长
     */
    void reportStayDuration(Object page, boolean isSupportStatistics, String pageName, long duration);
}
