/*
 * Holds one grade-and-class pair as four plain strings, set and read only through its accessors;
 * being Serializable, it can be serialized as an entry of SchoolCheckInfo's class list.
 */
package com.bridarex.school.model;

import java.io.Serializable;

/**
 * One class of a school as offered when joining: its grade and class.
 */
public class ClassListBean implements Serializable {

    /**
     * Fixed serial version; if it changes, copies serialized under the old value can no longer be
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private String gradeid;
    private String gradename;
    private String classid;
    private String classname;

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
