package com.bridarex.parent.base.inter;

/**
 * Page statistics hooks. o is the activity or fragment instance, and implementations branch on its
 * type.
 */
public interface IStatistics {
    /**
     * onResume and onPause expect the same object for one page.
     */
    void onResume(Object o);
    void onPause(Object o);
    /**
     * onPageStart
     * @param isSupportStatistics true 需要统计 false 不需要统计
     * @param pageName 页面名称
     */
    void onPageStart(Object o,boolean isSupportStatistics, String pageName);

    /**
     * startPageDuration
     * @param isSupportStatistics true 需要统计 false 不需要统计
     * @param pageName 页面名称
     * @param duration 停留时长
     */
    void startPageDuration(Object o, boolean isSupportStatistics, String pageName, long duration);
}
