/*
 * Wraps a page of ExpertInfo entries with the isMore and lastId strings shown in the sample
 * comment; where AddressList carries nextPage this carries lastId, and all three values are stored
 * unchanged.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpertList implements Serializable {

    /**
     * expertList : [] isMore : 0 lastId : 1
     */
    private ArrayList<ExpertInfo> expertList;
    private String isMore;
    private String lastId;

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
