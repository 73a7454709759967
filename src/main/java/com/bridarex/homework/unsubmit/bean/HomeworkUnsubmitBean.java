/*
 * Holds one page of the unsubmitted-homework response: a further-pages flag, a message and the
 * rows.
 */
package com.bridarex.homework.unsubmit.bean;

import java.util.List;

/**
 * One page of unsubmitted homework (/Homework/13716/v1.0).
 */
public class HomeworkUnsubmitBean {

    private boolean isMore;
    private String message;
    private List<ListBean> list;

    public boolean isIsMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Adds nothing to UnsubmitItem, so each parsed row is already a list row with its view type.
     */
    public static class ListBean extends UnsubmitItems.UnsubmitItem {
    }
}
