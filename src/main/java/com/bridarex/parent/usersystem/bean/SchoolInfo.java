/*
 * Serializable description of the school and class that a baby belongs to, together with contact
 * numbers, display assets (start picture, logo, banner, ad flag) and three region codes. Most
 * string fields start as "", so their getters return "" unless a setter stores null. getSchoolid
 * is the only getter that turns a stored null back into "". schoolinfo has no initial value and
 * starts as null, parentseeleaderphone starts true and bymoduletype starts at 0. toString leaves
 * out bymoduletype and the three zip codes.
 */
package com.bridarex.parent.usersystem.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 宝贝所属学校信息类
 */
public class SchoolInfo implements KeepClass, Serializable {

    public int getBymoduletype() {
        return bymoduletype;
    }

    public void setBymoduletype(int bymoduletype) {
        this.bymoduletype = bymoduletype;
    }

    /**
     * A plain int that defaults to 0 when never set; its accessors sit above the declaration.
     */
    private int bymoduletype;

    private String schoolid = "";           // 学校id
    private String schoolname = "";         // 学校名称
    private String industrytype = "";       // 行业类型: （用来定义后台模板） 幼儿园，培训，夏令营,家庭保姆，托管，校外班
    private String demotype = "";           // 宝贝类型: 就读，学生，留学，管家
    private String classname = "";          // 班级名称
    private String schooltel = "";          // 学校电话
    private String startpic = "";           // 启动图
    /**
     * Stored as a string, so it must be compared as text, for example "1".equals(getSchooltype()).
     */
    private String schooltype = "";         // 学校类型：0-普通版本 1-政务版本
    /**
     * Splitting on ";" turns "a.jpg;b.jpg" into two entries, while the default "" turns into a
     * single empty entry rather than an empty array.
     */
    private String schoolpics = "";         // 学校照片，可以多张以 ; 隔开
    private String classid = "";            // 班级id
    private String schoollogo = "";         // 学校logo, 显示在积分清单界面
    private String defaultBanner = "";
    /**
     * A "0"/"1" string rather than a boolean, so any other value, including the default "", has to
     * be handled by the caller.
     */
    private String showAd = "";             // 是否显示广告：0-不显示 1-显示
    private String zipcitycode = "";        // 取值于全国人大
    private String zipcountycode = "";      // 取值于全国人大
    private String zipprovcode = "";        //取值于全国人大
    private String schoollandline = "";      // 学校固话
    /**
     * The only string field without a "" default, so getSchoolinfo returns null and toString
     * prints "null" until it is set.
     */
    private String schoolinfo;                //班级介绍
    /**
     * Defaults to true, so leader phones are visible unless a false value is stored.
     */
    private boolean parentseeleaderphone = true;

    /**
     * Leaves every field at its declared default.
     */
    public SchoolInfo() {

    }

    public String getSchoolid() {
        // Only this getter guards against null, so after setSchoolid(null) it still returns "",
        // while the other getters return whatever was stored.
        return schoolid == null ? "" : schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolinfo() {
        return schoolinfo;
    }

    public void setSchoolinfo(String schoolinfo) {
        this.schoolinfo = schoolinfo;
    }

    public String getIndustrytype() {
        return industrytype;
    }

    public void setIndustrytype(String industrytype) {
        this.industrytype = industrytype;
    }

    public String getDemotype() {
        return demotype;
    }

    public void setDemotype(String demotype) {
        this.demotype = demotype;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSchooltel() {
        return schooltel;
    }

    public void setSchooltel(String schooltel) {
        this.schooltel = schooltel;
    }

    public String getStartpic() {
        return startpic;
    }

    public void setStartpic(String startpic) {
        this.startpic = startpic;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }

    public String getSchoolpics() {
        return schoolpics;
    }

    public void setSchoolpics(String schoolpics) {
        this.schoolpics = schoolpics;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getSchoollogo() {
        return schoollogo;
    }

    public void setSchoollogo(String schoollogo) {
        this.schoollogo = schoollogo;
    }

    public String getDefaultBanner() {
        return defaultBanner;
    }

    public void setDefaultBanner(String defaultBanner) {
        this.defaultBanner = defaultBanner;
    }

    public String getShowAd() {
        return showAd;
    }

    public void setShowAd(String showAd) {
        this.showAd = showAd;
    }

    public String getZipcitycode() {
        return zipcitycode;
    }

    public void setZipcitycode(String zipcitycode) {
        this.zipcitycode = zipcitycode;
    }

    public String getZipcountycode() {
        return zipcountycode;
    }

    public void setZipcountycode(String zipcountycode) {
        this.zipcountycode = zipcountycode;
    }

    public String getZipprovcode() {
        return zipprovcode;
    }

    public void setZipprovcode(String zipprovcode) {
        this.zipprovcode = zipprovcode;
    }

    public String getSchoollandline() {
        return schoollandline;
    }

    public void setSchoollandline(String schoollandline) {
        this.schoollandline = schoollandline;
    }

    public boolean isParentseeleaderphone() {
        return parentseeleaderphone;
    }

    public void setParentseeleaderphone(boolean parentseeleaderphone) {
        this.parentseeleaderphone = parentseeleaderphone;
    }

    @Override
    public String toString() {
        // Prints schoolinfo even when it is null and leaves out bymoduletype and the zip codes, so
        // these cannot be checked from log output.
        return "SchoolInfo{" +
                "schoolid='" + schoolid + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", schoolinfo='" + schoolinfo + '\'' +
                ", industrytype='" + industrytype + '\'' +
                ", demotype='" + demotype + '\'' +
                ", classname='" + classname + '\'' +
                ", schooltel='" + schooltel + '\'' +
                ", startpic='" + startpic + '\'' +
                ", schooltype='" + schooltype + '\'' +
                ", schoolpics='" + schoolpics + '\'' +
                ", classid='" + classid + '\'' +
                ", schoollogo='" + schoollogo + '\'' +
                ", defaultBanner='" + defaultBanner + '\'' +
                ", showAd='" + showAd + '\'' +
                ", schoollandline='" + schoollandline + '\'' +
                ", parentseeleaderphone=" + parentseeleaderphone +
                '}';
    }
}
