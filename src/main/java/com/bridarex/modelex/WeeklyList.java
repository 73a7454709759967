package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of past weekly recommendations (the /edu/recommendHistory answer); isMore "1" while
 * more pages follow.
 */
public class WeeklyList implements KeepClass, Serializable {

    private String isMore;
    private ArrayList<WeeklyListItem> data;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public ArrayList<WeeklyListItem> getData() {
        return data;
    }
}
