/*
 * Serializable page of ExpertInfo entries with isMore and lastId strings alongside; no method here
 * interprets those two values.
 */
package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpertList implements Serializable {

    private String isMore;
    private String lastId;
    /**
     * Stays null until set, so callers must check for null before iterating.
     */
    private ArrayList<ExpertInfo> expertList;

    public ArrayList<ExpertInfo> getExpertList() {
        return expertList;
    }

    public void setExpertList(ArrayList<ExpertInfo> expertList) {
        this.expertList = expertList;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
