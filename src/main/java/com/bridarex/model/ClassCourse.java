/*
 * Serializable class timetable payload: an image part, copy and edit permission ints, the current
 * template mode, a list of ClassInfo text entries, a version number and the current date string.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class ClassCourse implements KeepClass, Serializable {


    private static final long serialVersionUID = 1091085341179558023L;
    private Imginfo imginfo;
    /**
     * cancopy and canedit are ints with no meaning enforced here; both default to 0.
     */
    private int cancopy;
    private int canedit;
    /**
     * Starts at 1 rather than 0, so an object built without a mode value still reports template 1.
     * A parser that leaves the field alone keeps this default.
     */
    private int currentmode = 1;//当前课程表模板
    private List<ClassInfo> textinfolist;
    private int version;//版本
    private String currentdate;

    public String getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.currentdate = currentdate;
    }

    public Imginfo getImginfo() {
        return imginfo;
    }

    public void setImginfo(Imginfo imginfo) {
        this.imginfo = imginfo;
    }


    public int getCancopy() {
        return cancopy;
    }

    public void setCancopy(int cancopy) {
        this.cancopy = cancopy;
    }

    public int getCanedit() {
        return canedit;
    }

    public void setCanedit(int canedit) {
        this.canedit = canedit;
    }


    public int getCurrentmode() {
        return currentmode;
    }

    public void setCurrentmode(int currentmode) {
        this.currentmode = currentmode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public List<ClassInfo> getTextinfolist() {
        return textinfolist;
    }

    public void setTextinfolist(List<ClassInfo> textinfolist) {
        this.textinfolist = textinfolist;
    }


}
