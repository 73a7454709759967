package com.quatevex.ui.uibase.inter;

/**
 * Page statistics of a presenter: click events, and the start, end and stay time of its page.
 */
public interface IStatistics {

    void onEvent(String id);

    void onPageStart(boolean needPage, String name);

    void onPageEnd(boolean needPage, String name);

    void reportStayDuration(boolean needPage, String name, long resumeDiffer);
}
