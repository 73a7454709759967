/*
 * Plain serializable holder for one school class: an id, the class name and the grade it belongs
 * to, each a string that the matching getter returns exactly as its setter stored it, with no
 * checks.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * A class of the school.
 */
public class ClassInfo implements Serializable {

    private String classid;
    private String classname;
    private String gradename;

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

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }
}
