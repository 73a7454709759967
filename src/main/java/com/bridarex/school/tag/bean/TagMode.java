/*
 * Integer constants for the display mode passed to TagFlowLayout.addTags; the picker uses NORMAL.
 */
package com.bridarex.school.tag.bean;

public interface TagMode {

    int EDIT = 0x378;   //编辑模式
    int NORMAL = 0x3E7; //正常模式

}
