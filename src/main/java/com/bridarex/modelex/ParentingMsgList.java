package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * One page of Q&A notices: the notices, the id to ask the next page from, and isMore ("1" while
 * more pages follow).
 */
public class ParentingMsgList implements KeepClass, Serializable {

    private String lastId;
    private String isMore;
    private List<QuestionMsgInfo> list;

    public String getLastId() {
        return lastId;
    }

    public String getIsMore() {
        return isMore;
    }

    public List<QuestionMsgInfo> getList() {
        return list;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public void setList(List<QuestionMsgInfo> list) {
        this.list = list;
    }
}
