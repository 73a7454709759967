/*
 * Bundles a recipe page: mode and permission flags as ints, a version number, the current date
 * string, one image section and a list of daily RecipeInfo entries. The accessors only store and
 * return values, so any rule linking the mode to the edit or copy flags is applied outside this
 * class.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.Imginfo;
import java.io.Serializable;
import java.util.List;

public class Recipes implements Serializable {
    private static final long serialVersionUID = -2873310250487510279L;
    /**
     * An unset mode reads 0, which the note gives as the visitor case.
     */
    private int currentmode; // 当前模式，0=游客，1=普通宝妈，2=vip宝妈
    private int canedit; // 是否可以进入编辑 0=不可进入，1=可进入
    /**
     * Like canedit, this is an int that reads 0 when it has not been set.
     */
    private int cancopy; // 是否可以复制
    private int version;
    private String currentdate;
    private Imginfo imginfo; // 图片部分
    private List<RecipeInfo> textinfolist;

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

    public List<RecipeInfo> getTextinfolist() {
        return textinfolist;
    }

    public void setTextinfolist(List<RecipeInfo> textinfolist) {
        this.textinfolist = textinfolist;
    }
}
