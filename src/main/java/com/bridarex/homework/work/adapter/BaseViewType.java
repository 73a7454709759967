/*
 * View-type codes for the end-of-list row and a missing item.
 */
package com.bridarex.homework.work.adapter;

public interface BaseViewType {
    /**
     * 已加载全部
     */
    public static final int LOAD_MORE_COMPLETE = 999;

    /**
     * 空条目
     */
    public static final int NULL = -111;
}
