/*
 * Holds what an invitation check returns: the school's name, address and logo, one grade, class
 * and student, and the list of classes to pick from. MySchoolIML passes it unchanged from the
 * check request to its callback. All fields are mutable and set only through setters, and the
 * whole object, class list included, is Serializable.
 */
package com.bridarex.school.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The school an invitation code or QR code points at (/school/manage 10052), with its classes.
 */
public class SchoolCheckInfo implements Serializable {

    /**
     * Fixed serial version; changing it stops copies serialized before the change from being read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private String schoolname;
    private String address;
    private String logo;
    /**
     * One grade, class and class id stored beside classlist, not taken from its entries.
     */
    private String gradename;
    private String classname;
    private String classid;
    private String studentname;
    private String sex;
    private String studentpic;
    /**
     * The getter hands back this same list rather than a copy, so changes made through it show
     * here; it stays null until set.
     */
    private ArrayList<ClassListBean> classlist;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

    public ArrayList<ClassListBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(ArrayList<ClassListBean> classlist) {
        this.classlist = classlist;
    }
}
