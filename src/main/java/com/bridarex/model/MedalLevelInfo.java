/*
 * Plain data holder for medal and level details, with one getter and setter per field and no
 * checks or derived values. Unlike the other beans beside it, it implements KeepClass but not
 * Serializable. It therefore cannot be written by ObjectOutputStream or stored as a field of a
 * Serializable record.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;
import com.quatevex.subscription.model.MedalInfo;

import java.util.List;

public class MedalLevelInfo implements KeepClass {

    private String medalbackgroundcolor;
    private String medallevelcode;
    private String medallevelname;
    private String medellevelurl;
    /**
     * The int and boolean fields default to 0 and false when never set, whereas the String, list
     * and MedalInfo fields default to null.
     */
    private int growthmarknum;
    /**
     * This flag and medalpopupinfo are set independently; nothing here keeps the popup info
     * consistent with the flag.
     */
    private boolean showmedalpopup;
    private MedalInfo medalpopupinfo;
    private List<MedalItem> medallist;

    /**
     * score and exp are kept as strings while levelvalue is an int, so callers must parse the
     * first two before doing arithmetic with them.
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

    public boolean isShowmedalpopup() {
        return showmedalpopup;
    }

    public void setShowmedalpopup(boolean showmedalpopup) {
        this.showmedalpopup = showmedalpopup;
    }

    public MedalInfo getMedalpopupinfo() {
        return medalpopupinfo;
    }

    public void setMedalpopupinfo(MedalInfo medalpopupinfo) {
        this.medalpopupinfo = medalpopupinfo;
    }

    /**
     * Returns the list as stored, so it is null until set. Callers must check before iterating;
     * unlike LifeRecord's lists, nothing creates it lazily.
     */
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
        return levelname;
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
