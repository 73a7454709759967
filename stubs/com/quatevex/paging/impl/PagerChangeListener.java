package com.quatevex.paging.impl;

/**
 * Stand-in for the paging grid library's page listener (com.quatevex.paging): told the index of
 * the page the user moved to.
 */
public interface PagerChangeListener {
    void onPageSelected(int position);
}
