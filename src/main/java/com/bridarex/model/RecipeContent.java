package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * One meal of a day's recipe: type 1 breakfast, 2 morning snack, 3 lunch, 4 afternoon snack,
 * other dinner; shown only when show is 1; picurls is a comma-separated list.
 */
public class RecipeContent implements KeepClass, Serializable {
    private int type;
    private int show;
    private String content;
    private String picurls;

    public int getType() {
        return type;
    }

    public int getShow() {
        return show;
    }

    public String getContent() {
        return content;
    }

    public String getPicurls() {
        return picurls;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicurls(String picurls) {
        this.picurls = picurls;
    }
}
