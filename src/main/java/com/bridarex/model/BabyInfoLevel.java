/*
 * Serializable record of a child's level data: points, level value, growth-mark count, child id,
 * and level color and name, all held as Strings. It can be built empty and filled field by field,
 * or built through the five-argument constructor. toString prints every field, which suits
 * logging.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 宝宝等级信息
 */
public class BabyInfoLevel implements KeepClass, Serializable {
    private static final long serialVersionUID = 1L;

    private String exp;//积分
    private String levelvalue;   //等级
    /**
     * Only this field has a default ("0"); every other field is null until it is set.
     */
    private String growthmarknum = "0";   //获得成长印记
    private String childid;
    private String levelcolor;
    private String levelname;

    public BabyInfoLevel() {
    }

    /**
     * The progress argument is stored as growthmarknum, and levelvalue is not set here, so it
     * stays null.
     */
    public BabyInfoLevel(String cid, String exp, String progress, String levelname, String levelcolor) {
        this.childid = cid;
        this.exp = exp;
        this.growthmarknum = progress;
        this.levelname = levelname;
        this.levelcolor = levelcolor;
    }

    public String getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(String levelvalue) {
        this.levelvalue = levelvalue;
    }


    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getGrowthmarknum() {
        return growthmarknum;
    }

    public void setGrowthmarknum(String progress) {
        this.growthmarknum = progress;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String cid) {
        this.childid = cid;
    }

    public String getLevelcolor() {
        return levelcolor;
    }

    public void setLevelcolor(String levelcolor) {
        this.levelcolor = levelcolor;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    @Override
    public String toString() {
        return "BabyInfoLevel{" +
                "exp='" + exp + '\'' +
                ", growthmarknum='" + growthmarknum + '\'' +
                ", childid='" + childid + '\'' +
                ", levelcolor='" + levelcolor + '\'' +
                ", levelname='" + levelname + '\'' +
                ", levelvalue='" + levelvalue + '\'' +
                '}';
    }
}
