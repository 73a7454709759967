package com.quatevex.subscription.model;

import java.util.List;

/**
 * Groups medal level data for display: level code, names, colors, an image URL, score and
 * experience as strings, plus a growth count, a numeric level and the medal list. A flag and a
 * nested MedalInfo describe an optional popup, and nothing here ties one to the other, so callers
 * check both. Every accessor stores or returns fields as given, with no defaults beyond Java's (0,
 * false, null).
 */
public class MedalLevelInfo {
    private String medalbackgroundcolor;
    private String medallevelcode;
    private String medallevelname;
    /**
     * Spelled medel in the field, getter and setter alike; the JavaBeans property name comes from
     * the accessor names, so renaming only one of them breaks the pairing.
     */
    private String medellevelurl;
    private int growthmarknum;
    private boolean showmedalpopup;
    private MedalInfo medalpopupinfo;
    /**
     * The setter stores the given list reference and the getter returns it, so changes made
     * through either side show in this object; it stays null until set.
     */
    private List<MedalItem> medallist;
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
