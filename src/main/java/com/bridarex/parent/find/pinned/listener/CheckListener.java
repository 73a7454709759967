/*
 * Callback reporting a group entry's new checked state by group position.
 */
package com.bridarex.parent.find.pinned.listener;

/**
 * 可定义分组条目的选中事件
 */
public interface CheckListener {
    void check(int groupPosition, boolean checked);
}
