/*
 * Integer codes telling how a timeline node's line is drawn: middle, first, last or sole node.
 */
package com.bridarex.health.takemedicine.widget.timeline;

public interface LineType {
    /**
     * 普通的line（中间的线）
     */
    int NORMAL = 0;
    /**
     * 开始节点的线（上边没有线）
     */
    int BEGIN = 1;
    /**
     * 结束节点的线（下边没有线）
     */
    int END = 2;
    /**
     * 只有一个节点的线
     */
    int ONLYONE = 3;
}
