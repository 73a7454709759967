package com.bridarex.chat.model;

import com.bridarex.chat.bean.GroupMember;

import java.io.Serializable;

/**
 * One row of the group member list: a parent or a teacher, with the section title shown above the
 * first row of each kind ("" for the other rows).
 */
public class ChatMenber implements Serializable {

    private GroupMember parent;
    private GroupMember teacher;
    private boolean isTeacher;
    private String title;

    public ChatMenber(GroupMember parent, GroupMember teacher, boolean isTeacher, String title) {
        this.parent = parent;
        this.teacher = teacher;
        this.isTeacher = isTeacher;
        this.title = title;
    }

    public GroupMember getParent() {
        return parent;
    }

    public GroupMember getTeacher() {
        return teacher;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
