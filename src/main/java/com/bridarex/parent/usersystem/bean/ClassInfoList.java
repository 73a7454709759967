/*
 * Serializable pairing of a child id with that child's ClassListInfo entries; the list starts null
 * and is stored and returned by reference.
 */
package com.bridarex.parent.usersystem.bean;

import java.io.Serializable;
import java.util.List;

public class ClassInfoList implements Serializable {

    private String childId;

    private List<ClassListInfo> classInfo;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public List<ClassListInfo> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<ClassListInfo> classInfo) {
        this.classInfo = classInfo;
    }
}
