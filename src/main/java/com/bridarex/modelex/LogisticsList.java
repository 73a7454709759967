package com.bridarex.modelex;

import java.util.List;
import java.io.Serializable;

/**
 * One page of shop (logistics) notices; lastId is the cursor of the next page, isMore "1" while more follow.
 */
public class LogisticsList implements Serializable {
    private String isMore;
    private String lastId;
    private List<LogisticsInfo> list;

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

    public List<LogisticsInfo> getList() {
        return list;
    }

    public void setList(List<LogisticsInfo> list) {
        this.list = list;
    }
}
