/*
 * One day's entry in a baby recipe plan: a numeric id, weekday and date strings, and the list of
 * RecipeContent items for that day.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.RecipeContent;
import java.io.Serializable;
import java.util.List;

/**
 * 宝宝食谱
 * */
public class RecipeInfo implements Serializable {
    private static final long serialVersionUID = 5642284391405744136L;
    /**
     * An int, so an entry whose id is never set reads 0.
     */
    private int id;// 宝宝食谱ID
    private String weekstr;// 周几
    /**
     * The date is plain text, and no format is checked or parsed here.
     */
    private String date;// 日期
    private List<RecipeContent> contentlist;// 宝宝食谱

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeekstr() {
        return weekstr;
    }

    public void setWeekstr(String weekstr) {
        this.weekstr = weekstr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<RecipeContent> getContentlist() {
        return contentlist;
    }

    public void setContentlist(List<RecipeContent> contentlist) {
        this.contentlist = contentlist;
    }
}
