/*
 * Holds a class timetable view: a mode, edit and copy permissions, a version, an image
 * description, the current date and the per-day entries as ClassInfo items. currentmode starts at
 * 1, while the other int fields start at 0 until they are set.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.Imginfo;
import java.io.Serializable;
import java.util.List;

public class ClassCourse implements Serializable {

    private static final long serialVersionUID = 1091085341179558023L;
    /**
     * Defaults to 1 rather than 0, so a value missing from the source keeps mode 1.
     */
    private int currentmode = 1;
    private int canedit;
    private int cancopy;
    private int version;
    private Imginfo imginfo;
    private String currentdate;
    /**
     * May be null until set; unlike Camera.getOpentimes, the getter here does not create an empty
     * list.
     */
    private List<ClassInfo> textinfolist;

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
