/*
 * Serializable holder of a child's level data, with every value kept as a string. Only
 * growthmarknum has a default ("0"); the others stay null until set. BabyInfo keeps one instance
 * per child by default.
 */
package com.bridarex.parent.usersystem.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class BabyInfoLevel implements KeepClass, Serializable {
    /**
     * Changing this breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String levelname;
    private String levelvalue;
    private String exp;//距离下一等级所需的经验值
    /**
     * The only field with a default, so its getter never returns null unless set to null.
     */
    private String growthmarknum = "0";//证书数量
    private String childid;//宝宝id
    private String levelcolor;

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

    public void setGrowthmarknum(String growthmarknum) {
        this.growthmarknum = growthmarknum;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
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
        // Unset fields print as "null".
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
