/*
 * Holds one page of parent-school recommendations as a serializable bean: the entry list plus a
 * count, an item type and a show-change flag kept as text, each read and written only through
 * plain accessors.
 */
package com.quatevex.subscription.parentschool.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentSchoolRecommendList implements Serializable {
    /**
     * Stays null until setData is called, so callers must check it before iterating.
     */
    private ArrayList<ParentSchoolRecommendInfo> data;
    private int userTotal;
    private String itemType;
    private String showChange;

    public ArrayList<ParentSchoolRecommendInfo> getData() {
        return data;
    }

    public void setData(ArrayList<ParentSchoolRecommendInfo> data) {
        this.data = data;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(int userTotal) {
        this.userTotal = userTotal;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getShowChange() {
        return showChange;
    }

    public void setShowChange(String showChange) {
        this.showChange = showChange;
    }
}
