/*
 * Carries one user's growth-level data: medal level code, name, image URL and background colour,
 * growth mark count, score, level value, name, colour and exp, a flag and MedalInfo for a medal
 * popup, and a list of MedalItem. Unlike the other beans in this package that are shown, it does
 * not implement Serializable. getLevelname is the only accessor with logic; every other accessor
 * plainly reads or writes its field.
 */
package com.bridarex.parent.usersystem.bean;

import android.text.TextUtils;

import com.bridarex.model.MedalItem;
import com.quatevex.subscription.model.MedalInfo;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

/**
 * 成长等级信息
 */
public class MedalLevelInfo implements KeepClass {
    private String medallevelcode;
    private String medallevelname;
    private String medellevelurl;
    private String medalbackgroundcolor;
    private int growthmarknum;
    /**
     * score and exp are strings while levelvalue and growthmarknum are ints, so callers must parse
     * score and exp before doing any arithmetic with them.
     */
    private String score;
    private int levelvalue;
    private String levelname;
    private String color;
    private String exp;

    public String getMedalbackgroundcolor() {
        return medalbackgroundcolor;
    }

    public void setMedalbackgroundcolor(String medalbackgroundcolor) {
        this.medalbackgroundcolor = medalbackgroundcolor;
    }

    public String getMedallevelcode() {
        return medallevelcode;
    }

    public void setMedallevelcode(String medallevelcode) {
        this.medallevelcode = medallevelcode;
    }

    public String getMedallevelname() {
        return medallevelname;
    }

    public void setMedallevelname(String medallevelname) {
        this.medallevelname = medallevelname;
    }

    public String getMedellevelurl() {
        return medellevelurl;
    }

    public void setMedellevelurl(String medellevelurl) {
        this.medellevelurl = medellevelurl;
    }

    public int getGrowthmarknum() {
        return growthmarknum;
    }

    public void setGrowthmarknum(int growthmarknum) {
        this.growthmarknum = growthmarknum;
    }

    /**
     * Defaults to false, and medalpopupinfo stays null unless it is set, so callers should read
     * the popup info only after checking this flag.
     */
    private boolean showmedalpopup;

    public boolean isShowmedalpopup() {
        return showmedalpopup;
    }

    public void setShowmedalpopup(boolean showmedalpopup) {
        this.showmedalpopup = showmedalpopup;
    }

    private MedalInfo medalpopupinfo;

    public MedalInfo getMedalpopupinfo() {
        return medalpopupinfo;
    }

    public void setMedalpopupinfo(MedalInfo medalpopupinfo) {
        this.medalpopupinfo = medalpopupinfo;
    }

    /**
     * Null until set, not an empty list.
     */
    private List<MedalItem> medallist;

    public List<MedalItem> getMedallist() {
        return medallist;
    }

    public void setMedallist(List<MedalItem> medallist) {
        this.medallist = medallist;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getLevelvalue() {
        return levelvalue;
    }

    public void setLevelvalue(int levelvalue) {
        this.levelvalue = levelvalue;
    }

    public String getLevelname() {
        // For example, a stored null or "" gives "Lv0" and "Lv3" gives "Lv3". The setter stores
        // values as given, so the field itself can still hold null.
        return !TextUtils.isEmpty(levelname) ? levelname : "Lv0";
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }


}
