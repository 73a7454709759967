/*
 * Pushes initial values into a view: the class-circle sync checkbox state and a text.
 */
package com.bridarex.parent.childtask.inter;

public interface ChildTaskInitViewDataListener {
    void setSynchronousClass(boolean checked); //是否提交同步班级圈
    void setText(String text);
}
