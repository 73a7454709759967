/*
 * Describes one block of a media list: its item data, title, view style, jump action with its
 * parameter, position, whether it is shown, and whether more can be added.
 */
package com.bridarex.parent.media.inter;

import java.util.List;

public interface BlockInterface<T> {
    /*媒体列表块的数据*/
    List<T> getBlockData();

    String BlockTitle();

    /*媒体列表块的样式*/
    int BlockViewStyle();

    /*媒体列表块的跳转地址*/
    String BlockAction();

    /*媒体列表块的跳转参数*/
    String BlockActionParam();

    int getPos();

    /*媒体列表块是否显示*/
    boolean isShowBlock();

    boolean isCanAdd();
}
