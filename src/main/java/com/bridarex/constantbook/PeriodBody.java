/*
 * One page of the list response: commentlist holds that page's Period entries, and hasnext tells
 * PeriodActivity whether another load-more is allowed. commentlist may be null, and the activity
 * handles null the same way as an empty page.
 */
package com.bridarex.constantbook;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 联系册列表bean
 *
 */
public class PeriodBody implements KeepClass, Serializable {

    private boolean hasnext;
    private int selindex;
    /**
     * 联系册列表 <br/>
     */
    private ArrayList<Period> commentlist;

    public boolean isHasnext() {
        return hasnext;
    }

    public void setHasnext(boolean hasnext) {
        this.hasnext = hasnext;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public ArrayList<Period> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(ArrayList<Period> commentlist) {
        this.commentlist = commentlist;
    }
}
